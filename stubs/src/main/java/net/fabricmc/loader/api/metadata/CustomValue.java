// Stand-in for Fabric Loader's CustomValue (a "custom" entry of fabric.mod.json).
package net.fabricmc.loader.api.metadata;

public interface CustomValue {
    CvType getType();

    CvObject getAsObject();

    CvArray getAsArray();

    String getAsString();

    enum CvType { OBJECT, ARRAY, STRING, NUMBER, BOOLEAN, NULL }

    interface CvObject extends CustomValue {
        CustomValue get(String key);
    }

    interface CvArray extends CustomValue, Iterable<CustomValue> {}
}

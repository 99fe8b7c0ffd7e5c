package net.dorvevel.emote;

/** The wheel's emotes, in slot order; each plays for its length. */
public enum Emote {
    WAVE("Wave", 2000), CLAP("Clap", 2400), DANCE("Dance", 4000), BOW("Bow", 1800),
    CHEER("Cheer", 2400), POINT("Point", 1600), FACEPALM("Facepalm", 2000), SHRUG("Shrug", 1600);

    public final String label;
    /** Milliseconds. */
    public final long length;

    Emote(String label, long length) {
        this.label = label;
        this.length = length;
    }
}

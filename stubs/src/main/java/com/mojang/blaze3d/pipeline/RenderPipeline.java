// Stand-in for Blaze3D's RenderPipeline: the stand-in painter has one way to draw.
package com.mojang.blaze3d.pipeline;

public class RenderPipeline {}

// Stand-in for Blaze3D's GraphicsResourceAllocator: a parameter type of LevelRenderer.render.
package com.mojang.blaze3d.resource;

public interface GraphicsResourceAllocator
{
}

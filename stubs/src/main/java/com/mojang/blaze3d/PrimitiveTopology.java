// Stand-in for Blaze3D's PrimitiveTopology: how vertices form primitives.
package com.mojang.blaze3d;

public enum PrimitiveTopology
{
    LINES,
    QUADS
}

// Stand-in for Blaze3D's CompareOp: depth comparisons.
package com.mojang.blaze3d.platform;

public enum CompareOp
{
    GREATER_THAN_OR_EQUAL
}

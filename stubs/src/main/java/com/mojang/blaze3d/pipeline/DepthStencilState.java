// Stand-in for Blaze3D's DepthStencilState: the depth test and whether depth is written.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.platform.CompareOp;

public record DepthStencilState(CompareOp depthTest, boolean writeDepth)
{
}

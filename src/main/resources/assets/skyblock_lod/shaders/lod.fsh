#version 330

// Bound by the pipeline; far islands are drawn without fog.
layout(std140) uniform Fog { vec4 FogColor; float FogStart; float FogEnd; };
uniform sampler2D Sampler0;
uniform sampler2D Sampler1;

in vec4 vertexColor;
in vec2 texCoord;
out vec4 fragColor;

void main()
{
    fragColor = vertexColor * texture(Sampler0, fract(texCoord)) * texture(Sampler1, vec2(0.97));
}

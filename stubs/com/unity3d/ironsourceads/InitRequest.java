// Stand-in for the Unity LevelPlay SDK's InitRequest.
package com.unity3d.ironsourceads;

public class InitRequest
{
}

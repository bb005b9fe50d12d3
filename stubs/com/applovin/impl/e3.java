// Stand-in for an AppLovin SDK internal (fullscreen ad state).
package com.applovin.impl;

public class e3
{
}

// Stand-in for an AppLovin SDK internal (ad view load state).
package com.applovin.impl;

public class i
{
}

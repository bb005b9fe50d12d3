// Stand-in for an ironSource SDK internal.
package com.ironsource;

public class ce
{
}

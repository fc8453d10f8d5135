// Stand-in for the Vungle SDK: play options (none are used here).
package com.vungle.warren;

public class AdConfig {
}

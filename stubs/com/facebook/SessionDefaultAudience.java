// Stand-in for the Facebook SDK: who sees what the app publishes.
package com.facebook;

public enum SessionDefaultAudience { NONE, ONLY_ME, FRIENDS, EVERYONE }

/*
 * Stand-in for the old AdMob SDK, which no registry here serves: it shows no ad and reaches no
 * network. Only the members that AdControl calls are here.
 */
package com.google.ads;

public interface Ad {
}

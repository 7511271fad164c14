// Stands in for the Gensee SDK: the player's settings, left at their defaults.
package com.gensee.fastsdk.core;

public class GSFastConfig {
}

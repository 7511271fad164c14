// Stands in for the Gensee SDK: the kind of Gensee service a session runs on.
package com.gensee.common;

public enum ServiceType {
    TRAINING
}

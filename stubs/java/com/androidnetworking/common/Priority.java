// Stand-in for Fast Android Networking's com.androidnetworking.common.Priority, which is not
// served by any registry here. The stand-in runs every request at once, so the value is kept
// but changes nothing.
package com.androidnetworking.common;

public enum Priority {
    HIGH
}

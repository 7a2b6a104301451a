/*
 * Empty package-private class with no members or behavior.
 */
package com.garralia.webview.state;

class Stub {
}

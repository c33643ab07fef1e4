/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.telmelor.lib.ui.dialog;

class Placeholder {
}

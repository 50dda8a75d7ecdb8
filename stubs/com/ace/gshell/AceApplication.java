/*
 * Stand-in for the shell application that the game is packed with: an Application and nothing more.
 */
package com.ace.gshell;

import android.app.Application;

public class AceApplication extends Application {
}

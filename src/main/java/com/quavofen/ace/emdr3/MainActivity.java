package com.quavofen.ace.emdr3;

import com.quavofen.libemdr3.MainEmdrActivity;

/**
 * The main activity.
 */
public class MainActivity extends MainEmdrActivity {
}

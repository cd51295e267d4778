package com.vector;

import nox.dialog.CountdownActivity;

/**
 * The countdown prompt as the manifest declares it.
 */
public class CountdownPromptActivity extends CountdownActivity {
}

package com.vector;

import nox.dialog.PromptActivity;

/**
 * The update prompt as the manifest declares it.
 */
public class UpdatePromptActivity extends PromptActivity {
}

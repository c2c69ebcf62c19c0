package com.fenmevel.core.utils;

import androidx.core.content.FileProvider;

/**
 * A separate subclass lets the manifest declare its own provider entry without clashing with
 * another FileProvider entry.
 */
public class MYFileprovider extends FileProvider {
}

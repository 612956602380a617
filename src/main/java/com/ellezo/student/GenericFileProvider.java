package com.ellezo.student;

import androidx.core.content.FileProvider;

/**
 * Provides files to other applications.
 */
public class GenericFileProvider extends FileProvider {}

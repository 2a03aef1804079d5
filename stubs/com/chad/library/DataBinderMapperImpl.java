package com.chad.library;

/**
 * Stand-in for the adapter library's generated data binding mapper (not served here); like the
 * base adapters' mapper, it maps no layouts.
 */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}

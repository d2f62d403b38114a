package com.melnetec.superclean.base;

/**
 * The item click listener BaseRecyAdapter and BaseAdapterHeader keep for their rows; no adapter
 * calls it yet, so it declares nothing.
 */
public interface OnItemClickListener {
}

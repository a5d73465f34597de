/*
 * Callback a clicked adapter row calls with its view and position.
 */
package br.com.beltebex.project.Interface;

import android.view.View;

/**
 * Receives a click on an adapter's row: the row's view and its position.
 */
public interface AdapterOnClickListener {
    void onAdapterOnClickListener(View view, int position);
}

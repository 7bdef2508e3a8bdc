/*
 * Inflates the bengali_fragment_blank layout and keeps no state of its own.
 */
package com.fendefen.nameartbengali.benfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendefen.nameartbengali.R;

public class Bengali_BlankFragment extends Fragment {


    /**
     * The empty public constructor lets the system recreate the fragment.
     */
    public Bengali_BlankFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bengali_fragment_blank, container, false);
    }

}

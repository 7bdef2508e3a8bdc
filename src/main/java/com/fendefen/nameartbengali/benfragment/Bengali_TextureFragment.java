package com.fendefen.nameartbengali.benfragment;

import com.fendefen.nameartbengali.benutil.Bengali_Utils;

/**
 * Horizontal list of textures. Tapping one sets the edit activity's background view; item 0 sets
 * emptygrade.
 */
public class Bengali_TextureFragment extends Bengali_BgImageFragment {

    @Override
    protected Integer[] images() {
        return Bengali_Utils.textureimage;
    }
}

// Stand-in for TUIKit's BaseFragment (com.tencent.qcloud.tim.uikit.base), written from this app's calls; not the library's code.
package com.tencent.qcloud.tim.uikit.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}

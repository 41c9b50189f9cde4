/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh.layout.api), written from this
 * app's calls; not the library's code. The app only uses it as the listeners' parameter type.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}

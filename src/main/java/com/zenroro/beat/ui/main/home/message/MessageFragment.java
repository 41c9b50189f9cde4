/*
 * Builds the conversation-list screen on Tencent IM's ConversationLayout, under a QMUI top bar.
 * The top bar has two entries: a contact icon with a badge, which opens ContactFragment, and a
 * notice button, which opens NoticeFragment. Tapping a conversation opens a one-to-one chat.
 * Long-pressing one opens a menu to pin or unpin it, or to delete it. The badge shows whether
 * friend applications are pending and is refreshed on resume and when the fragment becomes
 * visible. It depends on badgeView, which initTopBar creates.
 */
package com.zenroro.beat.ui.main.home.message;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.ui.contact.ContactFragment;
import com.zenroro.beat.ui.main.notice.NoticeFragment;
import com.zenroro.beat.utils.CommonHelper;
import com.zenroro.beat.utils.UIKit;
import com.zenroro.beat.utils.WidgetHelper;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment {

    /**
     * Assigned by MessageFragment_ViewBinding by view id and set back to null when the binding is
     * unbound.
     */
    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.conversationLayout)
    ConversationLayout mConversationLayout;
    /**
     * Created inside initTopBar and dereferenced by setBadge, so setBadge must not run before
     * init.
     */
    private View badgeView;

    /**
     * The popup window, its list and its adapter are all rebuilt on each showItemPopMenu call; the
     * fields keep only the latest ones.
     */
    private PopupWindow mConversationPopWindow;
    private ListView mConversationPopList;
    private PopDialogAdapter mConversationPopAdapter;

    private View mBaseView;
    /**
     * Filled by initPopMenuAction; showItemPopMenu does nothing while this list is empty. Its
     * entries are renamed in place to match each conversation's pin state.
     */
    private List<PopMenuAction> mConversationPopActions = new ArrayList<>();

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meesage;
    }

    @Override
    protected void init(View view) {
        // The top bar is set up first because it creates badgeView, which onResume's setBadge
        // reads.
        initTopBar();
        initConversation();
    }

    private void initTopBar() {
        mTopBarLayout.setTitle(getString(R.string.tabSegment2))
                .setTextColor(getResources().getColor(R.color.black_33));
        // The badge view is looked up inside the inflated contact layout, not in the fragment's
        // own view.
        View contactLayout = WidgetHelper.createView(mActivity, R.layout.custom_contact_icon_badge);
        badgeView = contactLayout.findViewById(R.id.badgeView);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(ContactFragment.newInstance());
            }
        });
        // A freshly generated view id keeps the added view from colliding with other ids in the
        // top bar.
        mTopBarLayout.addLeftView(contactLayout, QMUIViewHelper.generateViewId(), lp);

        WidgetHelper.createTextButton(mActivity,
                getString(R.string.teamChat), getResources().getColor(R.color.app_primary_color));
        mTopBarLayout.addRightImageButton(R.mipmap.notice, QMUIViewHelper.generateViewId())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startFragment(NoticeFragment.newInstance());
                    }
                });

    }

    private void initConversation() {
        // initDefault runs before the title bar and list are accessed. The built-in title bar is
        // hidden because this fragment supplies its own QMUI top bar.
        mConversationLayout.initDefault();
        mConversationLayout.getTitleBar().setVisibility(View.GONE);
        mConversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo messageInfo) {
                // The chat is opened with the conversation's id as the peer and its title as the
                // display name.
                UIKit.startP2PConversation(mActivity, messageInfo.getId(), messageInfo.getTitle());
            }
        });
        mConversationLayout.getConversationList().setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, int position, final ConversationInfo conversationInfo) {
                // The first label follows the current state: "取消置顶" (unpin) for a pinned
                // conversation, "置顶聊天" (pin chat) otherwise. The second item is always delete.
                String topStr = conversationInfo.isTop() ? "取消置顶" : "置顶聊天";
                String[] items = new String[]{topStr, "删除聊天"};
                final QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(mActivity);
                builder.setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Index 0 is the pin toggle and any other index is delete, which
                                // matches the order of the items array.
                                if (which == 0) {
                                    // Both the success and the error callbacks are empty, so the
                                    // outcome is not reported to the user here.
                                    mConversationLayout.setConversationTop(conversationInfo, new IUIKitCallBack() {
                                        @Override
                                        public void onSuccess(Object data) {

                                        }

                                        @Override
                                        public void onError(String module, int errCode, String errMsg) {

                                        }
                                    });
                                } else {
                                    // Passes the long-pressed position minus one together with the
                                    // conversation info; a long press at position 3 sends 2.
                                    mConversationLayout.deleteConversation(position - 1, conversationInfo);
                                }
                            }
                        }).create(R.style.QMUI_Dialog).show();
            }
        });
        // Sets a 24 corner radius on the list's item avatars.
        mConversationLayout.getConversationList().setItemAvatarRadius(24);
    }

    /**
     * Anchors the menu at the view's left edge and vertical center: a view at y = 100 with height
     * 60 gives y = 130.
     */
    private void startPopShow(View view, int position, ConversationInfo messageInfo) {
        showItemPopMenu(position, messageInfo, view.getX(), view.getY() + (view.getHeight() / 2));
    }

    private void showItemPopMenu(final int position, final ConversationInfo messageInfo, float x, float y) {
        // The method returns early when no actions exist, so initPopMenuAction must have filled
        // the list first.
        if (mConversationPopActions == null || mConversationPopActions.size() == 0) {
            return;
        }
        // Inflated with no parent because the view is hosted in a PopupWindow, not attached to a
        // layout.
        View itemPop = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu_layout, null);
        mConversationPopList = itemPop.findViewById(R.id.pop_menu_list);

        mConversationPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // pos indexes mConversationPopActions directly, because the adapter shows that
                // same list in the same order.
                PopMenuAction action = mConversationPopActions.get(pos);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(position, messageInfo);
                }
                mConversationPopWindow.dismiss();
            }
        });

        // Relabels the pin action to match this conversation. A pinned conversation shows
        // quit_chat_top and an unpinned one shows chat_top. Matching on the current name lets one
        // entry switch back and forth across calls.
        for (int i = 0; i < mConversationPopActions.size(); ++i) {
            PopMenuAction action = mConversationPopActions.get(i);
            if (messageInfo.isTop()) {
                if (action.getActionName().equals(getResources().getString(R.string.chat_top))) {
                    action.setActionName(getResources().getString(R.string.quit_chat_top));
                }
            } else {
                if (action.getActionName().equals(getResources().getString(R.string.quit_chat_top))) {
                    action.setActionName(getResources().getString(R.string.chat_top));
                }
            }
        }

        mConversationPopAdapter = new PopDialogAdapter();
        mConversationPopList.setAdapter(mConversationPopAdapter);
        // The data source is the shared action list itself, so the relabeling done above is what
        // the menu displays.
        mConversationPopAdapter.setDataSource(mConversationPopActions);

        // The float coordinates are truncated to int when the popup is placed.
        mConversationPopWindow = PopWindowUtil.popupWindow(itemPop, mBaseView, (int) x, (int) y);

        // The popup closes itself after 10000 ms. The runnable is posted through the top bar so
        // that it runs on the main thread.
        mTopBarLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mConversationPopWindow.dismiss();
            }
        }, 10000);
    }

    /**
     * Builds two actions, pin first and delete second. showItemPopMenu's relabel loop and the
     * position-to-action mapping both depend on this order.
     */
    private void initPopMenuAction() {
        List<PopMenuAction> conversationPopActionList = new ArrayList<>();
        PopMenuAction action = new PopMenuAction();
        action.setActionName(getResources().getString(R.string.chat_top));
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                // Toggles pinning through the layout; as with the long-press menu, both callbacks
                // ignore the result.
                mConversationLayout.setConversationTop((ConversationInfo) data, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {

                    }
                });
            }
        });
        conversationPopActionList.add(action);
        action = new PopMenuAction();
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                // Unlike the long-press menu, this passes the position it receives unchanged.
                mConversationLayout.deleteConversation(position, (ConversationInfo) data);
            }
        });
        action.setActionName(getResources().getString(R.string.chat_delete));
        conversationPopActionList.add(action);
        // The list is cleared and refilled instead of replaced, so every holder of the same list
        // object sees the new actions.
        mConversationPopActions.clear();
        mConversationPopActions.addAll(conversationPopActionList);
    }


    @Override
    public void onResume() {
        super.onResume();
        setBadge();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only refreshes when mLoaded, inherited from BaseFragment, is true. This matters because
        // setBadge dereferences badgeView, which exists only after initTopBar.
        if (isVisibleToUser && mLoaded) {
            setBadge();
        }
    }

    private void setBadge() {
        // Any pending friend application count above zero shows the badge. INVISIBLE hides it but
        // keeps its layout space, unlike GONE.
        if (CommonHelper.getFriendApplyCount() > 0) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.INVISIBLE);
        }
    }


}

/*
 * Shows GeneralizeUsers rows through data binding, with the layout expressions filling the views
 * from the bound item. Each row's binding object is created once, stored in the row view's tag and
 * reused when the view is recycled.
 */
package com.lanvaria.dmapp189111.adapter;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvaria.dmapp189111.R;
import com.lanvaria.dmapp189111.databinding.GeneralizeUsersBinding;
import com.sylevel.binding.listener.GeneralizeListener;
import com.sylevel.model.GeneralizeUsers;

import java.util.List;

public class MyUserAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<GeneralizeUsers> users;
    private GeneralizeListener listener;

    public MyUserAdapter(LayoutInflater inflater, List<GeneralizeUsers> users, GeneralizeListener listener) {
        this.inflater = inflater;
        this.users = users;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v;
        GeneralizeUsersBinding myUserBinding;
        // A new row is inflated against the parent without attaching it, and its binding is kept
        // in the tag for later reuse.
        if (view == null) {
            myUserBinding = DataBindingUtil.inflate(inflater, R.layout.item_my_user, viewGroup, false);
            v = myUserBinding.getRoot();
            v.setTag(myUserBinding);
        } else {
            v = view;
            myUserBinding = (GeneralizeUsersBinding) view.getTag();
        }
        // Swapping the bound item is enough to refresh the row's contents.
        myUserBinding.setGeneralizeUsers(users.get(i));
        return v;
    }
}

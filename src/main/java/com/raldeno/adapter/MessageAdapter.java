/*
 * Binds Message entries to rows that show the content and the add time formatted by Timetool. Both
 * constructors set up the inflater, and data arrives through setData, which turns null into an
 * empty list.
 */
package com.raldeno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldeno.Jactivity.R;
import com.raldeno.data.Message;
import com.raldeno.tools.Timetool;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter{
	
	private Context context;  
    private ArrayList<Message> list;  
 
    private  LayoutInflater inflater; 
    
    
    /**
     * With this constructor, setData must run before the list is shown, because getCount reads
     * list.
     */
    public MessageAdapter(Context context) {  
        this.context = context;  
        inflater = LayoutInflater.from(this.context);
        
    }  
    /**
     * Goes through setData, so a null list here becomes an empty one.
     */
    public MessageAdapter(Context context, ArrayList<Message> list) {  
        this.context = context;  
        inflater = LayoutInflater.from(this.context);
 
        setData(list);  

    }  
    public void setData(ArrayList<Message> data) {
		this.list = data == null ? new ArrayList<Message>() : data;
	}
 
    public int getCount() {  
        return list.size();  
    }  
 
    public Object getItem(int position) {  
        return list.get(position);  
    }  
 
    public long getItemId(int position) {  
        return position;  
    }  
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is read before the view is set up, so a bad position throws before any
		// inflation.
		Message message = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_message_item, null);
			holder = new ViewHolder();
			holder.tvmessage = (TextView) convertView.findViewById(R.id.message_title);
			holder.tvtime = (TextView) convertView.findViewById(R.id.tv_messagetime);
			
			convertView.setTag(holder);
		}else {
			// Reused rows carry their ViewHolder in the tag, so the two TextViews are found only
			// once per inflated row.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvmessage.setText(message.getContent());
		// add_time must be a numeric string, because Long.parseLong throws on anything else,
		// including null.
		holder.tvtime.setText(Timetool.trans_time(Long.parseLong(message.getAdd_time())));
		return convertView;
	}
	private class ViewHolder { 
		TextView tvmessage;
		TextView tvtime;
	}
	

	

}

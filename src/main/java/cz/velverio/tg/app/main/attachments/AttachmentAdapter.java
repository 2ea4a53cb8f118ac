/*
 * Renders Attachment items as rows of the attachment_list_item layout, each showing a localized
 * type label and the file name. getView reuses recycled rows through a Holder stored as the view
 * tag, so the child views are looked up only when a row is first inflated. Items are read from the
 * adapter's own reference to the list it was constructed with.
 */
package cz.velverio.tg.app.main.attachments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cz.velverio.tg.app.R;
import cz.velverio.tg.app.repo.attachments.entity.Attachment;

import java.util.List;

public class AttachmentAdapter extends ArrayAdapter<Attachment> {
    private final Context context;
    /**
     * This is the same list object passed to the superclass constructor. getView casts each
     * element to Attachment.
     */
    private final List attachments;

    public AttachmentAdapter(Context context, List attachments) {
        super(context, R.layout.attachment_list_item, attachments);
        this.context = context;
        this.attachments = attachments;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing attachToRoot as false lets the list attach the row itself while the parent's
            // layout params are still applied.
            convertView = inflater.inflate(R.layout.attachment_list_item, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the Holder it received when inflated, because the branch
            // above tags every new row.
            holder = (Holder) convertView.getTag();
        }

        Attachment attachment = (Attachment) attachments.get(position);
        Attachment.Type type = attachment.type;
        String typeString;
        if (type == Attachment.Type.PHOTO) {
            typeString = context.getString(cz.velverio.tg.common.R.string.attachment_type_photo);
        } else if (type == Attachment.Type.TEXT) {
            typeString = context.getString(cz.velverio.tg.common.R.string.attachment_type_text);
        } else if (type == Attachment.Type.AUDIO) {
            typeString = context.getString(cz.velverio.tg.common.R.string.attachment_type_audio);
        } else {
            typeString = "";
        }
        holder.typeView.setText(typeString);
        holder.fileNameView.setText(attachment.fileName);
        return convertView;
    }

    static class Holder {
        final TextView typeView;
        final TextView fileNameView;

        Holder(View view) {
            this.typeView = (TextView) view.findViewById(R.id.attachment_type);
            this.fileNameView = (TextView) view.findViewById(R.id.attachment_file_name);
        }
    }
}

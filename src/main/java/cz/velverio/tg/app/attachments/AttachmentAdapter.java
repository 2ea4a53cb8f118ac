/*
 * Shows attachments in a list, one row per item with an icon glyph and the file name. getView
 * reuses rows the list hands back and keeps their two text views in a Holder stored as the row's
 * tag, so lookups happen only once per inflated row.
 */
package cz.velverio.tg.app.attachments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cz.velverio.tg.R;
import cz.velverio.tg.app.attachments.model.Attachment;

import java.util.List;

public class AttachmentAdapter extends ArrayAdapter<Attachment> {
    private final Context context;

    /**
     * The same list given to the superclass, so row positions match the adapter's count.
     */
    private final List<Attachment> data;

    public AttachmentAdapter(Context context, List<Attachment> data) {
        super(context, R.layout.listitem_attachment, data);
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // Holder attached; otherwise the Holder is read back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listitem_attachment, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Attachment attachment = data.get(position);

        // Stays empty for any type other than photo, text or audio, so such rows show no icon.
        String icon = "";
        Attachment.Type type = attachment.type;
        if (type == Attachment.Type.PHOTO) {
            icon = context.getString(R.string.fa_camera);
        } else if (type == Attachment.Type.TEXT) {
            icon = context.getString(R.string.fa_edit);
        } else if (type == Attachment.Type.AUDIO) {
            icon = context.getString(R.string.fa_microphone);
        }
        holder.tvIcon.setText(icon);
        holder.tvName.setText(attachment.fileName);

        return convertView;
    }

    /**
     * Caches the row's views so scrolling does not repeat findViewById for every bind.
     */
    public static class Holder {
        public final TextView tvIcon;

        public final TextView tvName;

        public Holder(View view) {
            tvIcon = (TextView) view.findViewById(R.id.tvIcon);
            tvName = (TextView) view.findViewById(R.id.tvName);
        }
    }
}

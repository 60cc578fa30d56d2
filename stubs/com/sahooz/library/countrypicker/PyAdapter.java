// Stand-in for CountryPicker (com.sahooz.library.countrypicker, not served by any registry): a
// RecyclerView adapter that lists entries under a header row per first letter.
package com.sahooz.library.countrypicker;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Groups the entries by the upper-cased first letter of their pinyin, A to Z, then the special
 * letter for all others; each group starts with a {@link LetterEntity} row and keeps its entries
 * in pinyin order.
 */
public abstract class PyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final int TYPE_LETTER = 0;
    private static final int TYPE_ENTITY = 1;

    private final String specialLetter;
    private final ArrayList<PyEntity> rows = new ArrayList<>();
    private OnItemClickListener listener;

    public PyAdapter(List<? extends PyEntity> entities, char specialLetter) {
        this.specialLetter = String.valueOf(specialLetter);
        update(entities);
    }

    /** Rebuilds the rows from these entries and refreshes the list. */
    public void update(List<? extends PyEntity> entities) {
        TreeMap<String, List<PyEntity>> groups = new TreeMap<>((a, b) ->
                a.equals(b) ? 0 : a.equals(specialLetter) ? 1 : b.equals(specialLetter) ? -1 : a.compareTo(b));
        for (PyEntity entity : entities) {
            groups.computeIfAbsent(letterOf(entity), k -> new ArrayList<>()).add(entity);
        }
        rows.clear();
        for (String letter : groups.keySet()) {
            List<PyEntity> group = groups.get(letter);
            group.sort((a, b) -> a.getPinyin().compareToIgnoreCase(b.getPinyin()));
            rows.add(new LetterEntity(letter));
            rows.addAll(group);
        }
        notifyDataSetChanged();
    }

    private String letterOf(PyEntity entity) {
        String pinyin = entity.getPinyin();
        char first = pinyin.isEmpty() ? ' ' : Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : specialLetter;
    }

    /** Position of the header row of this letter (either case), or -1 when no entry starts with it. */
    public int getLetterPosition(String letter) {
        for (int i = 0; i < rows.size(); i++) {
            PyEntity row = rows.get(i);
            if (row instanceof LetterEntity && ((LetterEntity) row).letter.equalsIgnoreCase(letter)) return i;
        }
        return -1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public abstract VH onCreateLetterHolder(ViewGroup parent, int viewType);

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindHolder(VH holder, PyEntity entity, int position);

    public abstract void onBindLetterHolder(VH holder, LetterEntity entity, int position);

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof LetterEntity ? TYPE_LETTER : TYPE_ENTITY;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_LETTER ? onCreateLetterHolder(parent, viewType) : onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        PyEntity entity = rows.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(entity, holder.getBindingAdapterPosition());
        });
        if (entity instanceof LetterEntity) {
            onBindLetterHolder(holder, (LetterEntity) entity, position);
        } else {
            onBindHolder(holder, entity, position);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /** Told when any row, header rows included, is clicked. */
    public interface OnItemClickListener {
        void onItemClick(PyEntity entity, int position);
    }

    /** The header row of a letter group. */
    public static class LetterEntity implements PyEntity {
        public final String letter;

        public LetterEntity(String letter) {
            this.letter = letter;
        }

        @Override
        public String getPinyin() {
            return letter.toLowerCase(Locale.ROOT);
        }
    }
}

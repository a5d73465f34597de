/*
 * Shows a list of Palestrante entries in a RecyclerView, with one inflated item_palestrante_agenda
 * row each for name, company, role and a Picasso-loaded avatar. The constructor fixes the backing
 * list, and onBindViewHolder fills rows from getItem. Row clicks go through the ViewHolder to the
 * listener given to setmAdapterOnClickListener.
 */
package br.com.beltebex.project.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.beltebex.project.Classes.Palestrante;
import br.com.beltebex.project.Interface.AdapterOnClickListener;
import br.com.beltebex.project.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PalestranteAgendaAdapter extends RecyclerView.Adapter<PalestranteAgendaAdapter.ViewHolder> {
    public List<Palestrante> mList;
    public LayoutInflater mInflater;
    private AdapterOnClickListener mAdapterOnClickListener;
    private Context mContext;

    public PalestranteAgendaAdapter(Context context, List<Palestrante> list) {
        super();

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing. A
        // non-null list is kept by reference, so the caller's later changes to it show once the
        // adapter is notified.
        if(list == null) {
            list = new ArrayList<>();
        }
        mList = list;
        mContext = context;
    }

    public void setmAdapterOnClickListener(AdapterOnClickListener mAdapterOnClickListener) {
        this.mAdapterOnClickListener = mAdapterOnClickListener;
    }

    @Override
    public PalestranteAgendaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_palestrante_agenda, parent, false);
        return new PalestranteAgendaAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PalestranteAgendaAdapter.ViewHolder holder, int position) {
        Palestrante s = getItem(position);

        holder.tv_nome.setText(s.Nome);
        holder.tv_empresa.setText(s.Empresa);
        holder.tv_cargo.setText(s.Cargo);
        // The nopicture drawable shows while the thumbnail loads, and it stays if loading fails.
        Picasso.with(mContext).load(s.AvatarThumb)
                .placeholder(R.drawable.nopicture)
                .error(R.drawable.nopicture)
                .into(holder.img_perfil);
    }

    public Palestrante getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The holder is an inner, not static, class, so it reads the adapter's current listener at
     * click time and a listener set after rows exist still takes effect.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_nome, tv_empresa, tv_cargo;
        public ImageView img_perfil;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_nome = itemView.findViewById(R.id.tv_nome);
            tv_empresa = itemView.findViewById(R.id.tv_empresa);
            tv_cargo = itemView.findViewById(R.id.tv_cargo);
            img_perfil = itemView.findViewById(R.id.img_perfil);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, clicks are ignored; otherwise the listener gets the clicked
            // view and the holder's position.
            if (mAdapterOnClickListener != null) {
                mAdapterOnClickListener.onAdapterOnClickListener(v, this.getPosition());
            }
        }
    }
}

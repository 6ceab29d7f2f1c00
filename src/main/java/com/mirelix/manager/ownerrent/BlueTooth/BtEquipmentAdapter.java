/*
 * Feeds a RecyclerView with BLE scan results, one row per result inflated from item_btdevice and
 * labelled with the device name. setScanResults replaces the shown list and clearAll empties it,
 * and each change triggers a full redraw.
 */
package com.mirelix.manager.ownerrent.BlueTooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.polidea.rxandroidble.scan.ScanResult;
import com.mirelix.manager.R;

import java.util.ArrayList;
import java.util.List;

public class BtEquipmentAdapter extends RecyclerView.Adapter<BtEquipmentAdapter.MyViewHolder>{

    private List<BluetoothDevice> bluetoothDevices;
    private List<ScanResult> scanResults;
    private Context context;
    
    public BtEquipmentAdapter(Context context) {
        this.context = context;
        bluetoothDevices = new ArrayList<>();
        scanResults = new ArrayList<>();
    }

    /**
     * Returns early when the device lacks a name or address; otherwise it only triggers a redraw
     * and leaves the shown list unchanged.
     */
    public void setData(BluetoothDevice data, OnClickItem clickItem){
        if(data.getName() == null || data.getAddress() == null){
            return;
        }
        notifyDataSetChanged();
    }
    /**
     * Copies the given results into the adapter's own list, replacing prior entries.
     */
    public void setScanResults(List<ScanResult> scanResults){
        this.scanResults.clear();
        this.scanResults.addAll(scanResults);
        notifyDataSetChanged();
    }

    public void clearAll(){
        if(scanResults != null) {
            scanResults.clear();
            notifyDataSetChanged();
        }
    }
    
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_btdevice, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.btName.setText(scanResults.get(position).getBleDevice().getName());
        // The bound position is kept on the holder next to the label.
        holder.position = position;
    }

    @Override
    public int getItemCount() {
        // Equals the number of stored scan results, 0 when there are none.
        return scanResults.size() > 0 ? scanResults.size() : 0;
    }

    /**
     * Holds one row's name label, row layout and bound position.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView btName;
        private int position;
        private RelativeLayout btLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            btName = (TextView) itemView.findViewById(R.id.bt_name);
            btLayout = (RelativeLayout) itemView.findViewById(R.id.bt_layout);
        }
    }
}

/*
 * Upgrade screen with four plan zones. It inflates its layout, sets this fragment as the click
 * listener for each zone, and routes every tap through a single onClick that picks the zone by
 * view id.
 */
package view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.socialproof.channelinfo.R;

public class UpgradeFrg extends BaseFrg implements View.OnClickListener {

    private RelativeLayout zone1Mounth, zone3Mounths;
    private RelativeLayout zone6Mounths, zone12Mounths;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frg_upgrade, container, false);

        setupViews(v);

        return v;
    }


    /**
     * All four zones share this fragment as their listener, so each id looked up here must match a
     * case label in onClick to be told apart.
     */
    private void setupViews (View view){
        zone1Mounth     = (RelativeLayout) view.findViewById(R.id.zone_1month);
        zone1Mounth.setOnClickListener(this);

        zone3Mounths     = (RelativeLayout) view.findViewById(R.id.zone_3month);
        zone3Mounths.setOnClickListener(this);

        zone6Mounths     = (RelativeLayout) view.findViewById(R.id.zone_6month);
        zone6Mounths.setOnClickListener(this);

        zone12Mounths     = (RelativeLayout) view.findViewById(R.id.zone_12month);
        zone12Mounths.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // The zone is chosen by view id; a click from any other view matches no case and leaves
        // the switch without effect.
        switch (view.getId()){

            case R.id.zone_1month:

                break;

            case R.id.zone_3month:

                break;

            case R.id.zone_6month:

                break;

            case R.id.zone_12month:

                break;
        }
    }
}

package com.zenviren.zenviren;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;
import com.zenviren.zenviren.notificacao.SampleAlarmReceiver2;
import com.google.android.gms.ads.AdView;

class async extends AsyncTask<Void, Void, Void> {


    Context thiss;
    FragmentManager fragmentManager;
    LinearLayout linearLayBannerInicio;
    AdView mAdView;
    DatabaseHandler dbHandler;

    public async(Context thiss, FragmentManager fragmentManager, AdView mAdView,
                 LinearLayout linearLayBannerInicio) {
        this.thiss = thiss;
        this.fragmentManager = fragmentManager;
        this.mAdView = mAdView;
        this.linearLayBannerInicio = linearLayBannerInicio;
    }

    @Override
    protected Void doInBackground(Void... addd) {
        dbHandler = new DatabaseHandler(thiss);
        publishProgress();
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        telaPrimeiravez();
        SampleAlarmReceiver2 sampleAlarmReceiver2 = new SampleAlarmReceiver2();
        sampleAlarmReceiver2.setAlarmVencimento(thiss);
        asyncBannerNoti wea = new asyncBannerNoti(thiss,dbHandler,mAdView,linearLayBannerInicio,fragmentManager);
        wea.execute();
    }


    public void telaPrimeiravez() {
        if (dbHandler.buscaConf().equals("0")) {

            View v = View.inflate(thiss, R.layout.checkbox, null);
            CheckBox checkBoxfaceand = v.findViewById(R.id.checkboxDialog);
            checkBoxfaceand.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        dbHandler.alterarConf("1");
                    }
                }
            });
            final AlertDialog.Builder alerta = new AlertDialog.Builder(thiss);
            alerta.setTitle("Agenda Capilar");
            alerta.setIcon(R.mipmap.ic_launcher);
            alerta.setView(v);
            alerta.setNegativeButton("Não", null);
            alerta.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intentFazServico = new Intent(thiss, FormAjudaActivity.class);
                    thiss.startActivity(intentFazServico);
                }
            });
            alerta.show();

        }

        if (dbHandler.buscaConf().equals("1")) {
            final AlertDialog.Builder alerta = new AlertDialog.Builder(thiss);
            alerta.setTitle("Versão Premium");
            alerta.setIcon(R.mipmap.ic_launcher);
            alerta.setMessage("Alguns recursos estão disponíveis somente na versão premium!");
            dbHandler.alterarConf("2");
            alerta.setNegativeButton("OK", null);
            alerta.setPositiveButton("ver recursos", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Intent intentFazServico = new Intent(thiss, FormRemoverBannerActivity.class);
                    thiss.startActivity(intentFazServico);
                }
            });
            alerta.show();

        }

    }

}

package com.zenviren.zenviren.notificacao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Ao reiniciar o aparelho, agenda de novo os alarmes dos agendamentos e a verificação diária de
 * vencimento. Fica desativado até um dos setAlarm o ativar.
 */
public class SampleBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            new SampleAlarmReceiver().setAlarmBoot(context);
            new SampleAlarmReceiver2().setAlarmVencimento(context);
        }
    }
}

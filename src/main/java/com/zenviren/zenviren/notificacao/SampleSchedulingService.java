/*
 * Turns an appointment id into a notification and then sets the next reminder.
 * SampleAlarmReceiver.onReceive enqueues the work and onHandleWork reads the int id and loads the
 * appointment. sendNotification posts the notice and calls setAlarm5min, whose alarm comes back to
 * onReceive. The reminder therefore repeats every configured number of minutes until a cancel
 * method removes that id's alarm.
 */
package com.zenviren.zenviren.notificacao;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.zenviren.zenviren.R;
import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SampleSchedulingService  extends JobIntentService {
    private DatabaseHandler dbHandler;
    private NotificationManager mNotificationManager;
    String dataHoje;
    public int notificationid = 1;
    ArrayList<String> arrayInforAgend;
    /**
     * Job id 50 keeps this queue apart from SampleSchedulingService2, which uses 51.
     */
    static final int JOB_ID = 50;

    static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, SampleSchedulingService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Bundle extras = intent.getExtras();

        // A missing id reads as 0, the getInt default; the receiver always supplies it.
        notificationid = extras.getInt("id");

        dbHandler = new DatabaseHandler(this);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dataHoje = dateFormat.format(new Date()) ;
        arrayInforAgend = dbHandler.buscarInfoAgendamento(String.valueOf(extras.getInt("id")), "");

        sendNotification(arrayInforAgend);

    }

    //Constrói notificação
    private void sendNotification(ArrayList<String> arrayInforAgend) {
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        //Pending Orientação para onde deve ir ao clicar na notificação.
        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationid,
                new Intent(this, NotificacaoAlerta.class).putExtra("id", notificationid), 0);

        // Element 7 of the appointment record is read as a sound URI, and elements 2 and 5 fill
        // the message text.
        String som = arrayInforAgend.get(7);
        Uri alarmSound = Uri.parse(som);

        //Constroe a notificação que o gestor da notificação irá enviar.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "5")
                .setSmallIcon(R.drawable.ic_calendario)
                .setContentTitle("Agenda Capilar!")
                .setAutoCancel(true)
                .setContentText("Você tem " + arrayInforAgend.get(2) + " às " + arrayInforAgend.get(5))
                .setLights(Color.WHITE, 1, 1)
                .setSound(alarmSound);


        mBuilder.setContentIntent(contentIntent);
        // Posting again with the same id replaces that appointment's notification.
        mNotificationManager.notify(notificationid, mBuilder.build());

        // A fresh receiver instance is enough because setAlarm5min sets every field it uses.
        SampleAlarmReceiver alarmReceiver = new SampleAlarmReceiver();
        alarmReceiver.setAlarm5min(this, notificationid);
    }

}

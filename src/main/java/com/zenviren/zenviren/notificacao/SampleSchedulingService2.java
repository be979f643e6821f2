package com.zenviren.zenviren.notificacao;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.Settings;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.zenviren.zenviren.PrincipalActivity;
import com.zenviren.zenviren.R;
import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Daily job that notifies about products expiring within the user's lead time.
 */
public class SampleSchedulingService2 extends JobIntentService {
    private DatabaseHandler dbHandler;
    private NotificationManager mNotificationManager;

    /**
     * Must differ from SampleSchedulingService's 50.
     */
    static final int JOB_ID = 51;


    static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, SampleSchedulingService2.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        dbHandler = new DatabaseHandler(this);

        somarDias();

    }

    /**
     * The cutoff is today plus position 1 of buscaNotificacao in days, formatted as yyyy-MM-dd.
     * With 7, products up to one week ahead are listed.
     */
    public void somarDias () {
        ArrayList<String> dadosNotificacao = dbHandler.buscaNotificacao();

            // data atual
            Date data = new Date();
            // Incrementa com data atual com o tempo solicitado pela prévia do usuário
            Date dataAviso = addDias(data, Integer.parseInt(dadosNotificacao.get(1)));

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //Data de aviso para produtos a vencer incrementado mais o tempo solicitado pela prévia do usuário
        String dataAvisoTexto = dateFormat.format(dataAviso);


            //Recebe um arraylist com os produtos que irão vencer dentro do tempo solicitado.
            ArrayList<String> produtosAVencer = dbHandler.buscaProdutosAVencer(dataAvisoTexto);
            //Se existirem produtos a vencer dentro da prévia solicitada enviar uma mensagem com o nome desses produtos para o usuário.
        if (!produtosAVencer.isEmpty()) {
            // A first entry of empty text is treated as no products found, so no notification is
            // sent.
            if (!produtosAVencer.get(0).equals("")) {
                String texto = "";
                for (String s : produtosAVencer) {
                    // One product per line. The text also ends with a newline.
                    texto = texto + s + "\n";
                }
                sendNotificationVencidos(texto);

            }

        }
        }

    /**
     * Calendar handles month and year rollover. Adding 5 days to the 28th of a 30-day month gives
     * the 3rd.
     */
    public Date addDias(Date date, int dias) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, dias); //minus number would decrement the days
        return cal.getTime();
    }

    //Constrói notificação
    private void sendNotificationVencidos(String produtosAVencer) {
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        //Pending Orientação para onde deve ir ao clicar na notificação.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, PrincipalActivity.class), 0);

        //Constroe a notificação que o gestor da notificação irá enviar.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "5")
                .setSmallIcon(R.drawable.ic_calendario)
                .setContentTitle("Agenda Capilar Produtos a Vencer!")
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.ic_launchernotificacao))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(produtosAVencer))
                .setAutoCancel(true)
                .setContentText(produtosAVencer)
                .setLights(Color.WHITE, 1, 1)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

        mBuilder.setContentIntent(contentIntent);
        // The fixed id 2 makes each daily run replace the previous expiry notification.
        mNotificationManager.notify("vencimento", 2, mBuilder.build());



    }
}

/*
 * Alert screen for one scheduling entry whose id arrives in the launching intent. onCreate calls
 * cancelAlarm5min for that id, loads the entry from DatabaseHandler and shows its title and time.
 * Its three buttons close the alert, open PrincipalActivity, or pick a later time today. A
 * confirmed time goes to SampleAlarmReceiver.setAlarm together with fields of the loaded entry.
 */
package com.zenviren.zenviren.notificacao;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.zenviren.zenviren.PrincipalActivity;
import com.zenviren.zenviren.R;
import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class NotificacaoAlerta extends AppCompatActivity {

    TextView horas, titulo;
    /**
     * Replaced in onCreate by the database result; positions 1 and 9 go to setAlarm, 2 is the
     * title and 5 the time shown.
     */
    ArrayList<String> arrayInforAgend = new ArrayList<>();
    int id;

    Button notificarMaisTarde, abrirZenviRen, fechareNaoNotificar;
    SampleAlarmReceiver sampleAlarmReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificacaoalerta);

        //RECEBENDO ID DO AGENDAMENTO QUE TIVE PARADO VIRAR ALERTA DE NOTIFICAÇÃO:
        sampleAlarmReceiver = new SampleAlarmReceiver();
        // The launching intent must carry extras; without an int "id" key, getInt yields 0.
        id = getIntent().getExtras().getInt("id");
        // Called before the database read, with the same id that any new alarm will use.
        sampleAlarmReceiver.cancelAlarm5min(this, id);

        //REALIZANDO A BUSCA NO BANCO DOS DADOS DO AGENDAMENTO:
        DatabaseHandler dbHandler = new DatabaseHandler(this);
        // Looked up by the id as text, with the second argument passed empty.
        arrayInforAgend = dbHandler.buscarInfoAgendamento(String.valueOf(id),"");

        //REFERENCIAS AOS BOTÕES:
        notificarMaisTarde = (Button)findViewById(R.id.btn_notificartarde_notificacaoalerta);
        abrirZenviRen = (Button)findViewById(R.id.btn_abrirapp_notificacaoalerta);
        fechareNaoNotificar = (Button)findViewById(R.id.btn_fechar_notificacaoalerta);

        //REFERENCIAS AOS TEXTOS:
        horas = findViewById(R.id.txt_horas);
        titulo = findViewById(R.id.txt_titulo);

        //PRENCHENDO COM AS INFORMAÇÕES CORRETAS:
        titulo.setText(arrayInforAgend.get(2));
        horas.setText("ás " + arrayInforAgend.get(5));

        fechareNaoNotificar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                finish();
            }
        });

        abrirZenviRen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Opens the main screen and closes this alert, so pressing back does not return
                // here.
                Intent it = new Intent(getApplication(), PrincipalActivity.class);
                startActivity(it);
                finish();
            }
        });

        notificarMaisTarde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                selecionarHora();
            }
        });
    }

    /**
     * Shows a 24-hour picker preset to the current time; the chosen time is checked against the
     * current time of day before anything is scheduled.
     */
    public void selecionarHora(){
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            SimpleDateFormat formato = new SimpleDateFormat("HH:mm:ss");
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {

                String horaTexto = hourOfDay + ":" + minuteOfHour + ":" + "00";
                // Now is read when a time is set, not when the picker opened. Both strings parse
                // onto the same epoch day, so only time of day is compared. For example, with
                // 14:30 as now, 14:45 is accepted.
                Calendar agora = Calendar.getInstance();
                String agoraTexto = agora.get(Calendar.HOUR_OF_DAY) + ":" + agora.get(Calendar.MINUTE) + ":" + "00";

                try {
                    final Date horaEscolhida = new SimpleDateFormat("HH:mm:ss").parse(horaTexto);
                    Date horaAtual = new SimpleDateFormat("HH:mm:ss").parse(agoraTexto);

                    // Only a strictly later time is accepted: with 14:30 as now, picking 14:30
                    // goes to the else branch, and at 23:50, picking 00:10 also counts as passed
                    // because dates are not compared.
                    if(horaAtual.getTime()<horaEscolhida.getTime()){
                        AlertDialog.Builder builder = new AlertDialog.Builder(NotificacaoAlerta.this);
                        builder.setTitle("Atenção");
                        builder.setMessage("Confirma a próxima notificação para as: " + formato.format(horaEscolhida) + "?");
                        builder.setNeutralButton("Cancelar",null);

                        builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The confirmed time is sent formatted, e.g. "14:45:00"; position
                                // 9 must hold an integer or parseInt throws.
                                sampleAlarmReceiver.setAlarm(NotificacaoAlerta.this, formato.format(horaEscolhida),
                                        String.valueOf(id), arrayInforAgend.get(1), Integer.parseInt(arrayInforAgend.get(9)));
                                finish();
                            }
                        });

                        builder.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(NotificacaoAlerta.this);
                        builder.setTitle("Atenção");
                        builder.setMessage("Horário selecionado já passou! \nSelecionar novamente?");
                        builder.setNeutralButton("Cancelar",null);

                        builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reopens the picker from the start, so the user can retry as
                                // often as needed; Cancelar just closes the dialog.
                                selecionarHora();
                            }
                        });

                        builder.show();
                    }
                } catch (ParseException e) {
                    // On a parse failure no dialog appears and nothing is scheduled.
                    e.printStackTrace();
                }
            }
        }, hour, minute, true);//Yes 24 hour time
        mTimePicker.show();
    }
}

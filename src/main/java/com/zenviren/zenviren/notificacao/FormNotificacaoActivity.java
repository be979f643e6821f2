/*
 * Edits the stored notification settings: notification time, event time, days before the due date,
 * minutes between repeats and sound. onCreate fills both spinners, loads the saved row from
 * DatabaseHandler and preselects the matching entries. The sound picker's result lands in
 * inseriruriSom, which is kept for the whole activity. The confirm menu item checks the fields,
 * writes them with alterarNotificacao and then calls SampleAlarmReceiver2.setAlarmVencimento. The
 * time fields get their text from a TimePickerDialog opened through onFocusChange.
 */
package com.zenviren.zenviren.notificacao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenviren.zenviren.R;
import com.zenviren.zenviren.com.zenviren.ClassUteis;
import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FormNotificacaoActivity extends AppCompatActivity implements View.OnFocusChangeListener {

    EditText horaNotificacao;
    EditText horaEvento;
    Spinner diasantes_notificacao;
    Spinner minutorepetir_notificacao;
    Button selecionar_som;
    DatabaseHandler dbHandler;
    /**
     * Saved settings by position: 0 notification time, 1 days before, 2 sound URI or label, 3
     * repeat minutes, 4 event time.
     */
    ArrayList<String> notificacaoArray;
    /**
     * Values passed to alterarNotificacao on save; only inseriruriSom is updated before then.
     */
    String inseriruriSom, inserirdiasAntes, inserirHora, inserirminutosRepetir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_notificacao);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        setSupportActionBar(toolbar);

        horaNotificacao = findViewById(R.id.edt_notificacao);
        diasantes_notificacao = findViewById(R.id.spinner_diasantes_notificacao);
        minutorepetir_notificacao = findViewById(R.id.spinner_minutorepetir_notificacao);
        selecionar_som = findViewById(R.id.btn_selecionarsom_notificacao);
        horaEvento = findViewById(R.id.edt_hora_Evento);

        //PRENCHENDO O SPINNER MINUTOS REPETIR:
        ArrayList<String> minutos = new ArrayList<>();
        // Produces 10, 20, 30, 40, 50 and 60; the bound 61 keeps 60 in the list.
        for (int contminutos = 10; contminutos < 61; contminutos = contminutos + 10){
            minutos.add(String.valueOf(contminutos));
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, minutos);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        minutorepetir_notificacao.setAdapter(dataAdapter);

        //PRENCHENDO O SPINNER DIAS ANTES:
        ArrayList<String> listaDias = new ArrayList<>();
        // Placeholder at position 0; the save check rejects it, so a days value must come from
        // positions 1 to 30.
        listaDias.add("Selecione:");
        for (int contDias = 1; contDias < 31; contDias = contDias + 1) {
            listaDias.add(String.valueOf(contDias) + " Dias antes do Vencimento!");
        }
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, listaDias);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        diasantes_notificacao.setAdapter(dataAdapter1);

        //BUSCANDO CONFIGURAÇÃO DO BANCO E PREENCHENDO DADOS:
        dbHandler = new DatabaseHandler(this);
        notificacaoArray = dbHandler.buscaNotificacao(); //Apresentando a horário da Notificação.
        horaNotificacao.setText(notificacaoArray.get(0));
        inseriruriSom = notificacaoArray.get(2); //Variavel que vai segurar o valor do som da notificação por toda activity!
        horaEvento.setText(notificacaoArray.get(4)); //Apresentando a horário escolhido pelo usuário para os eventos.

        // The stored default label becomes the system default notification URI, so the picker can
        // preselect it.
        if (inseriruriSom.equals("Toque padrão...")){
            inseriruriSom = Settings.System.DEFAULT_NOTIFICATION_URI.toString();
        }

        //PRENCHENDO SELECIONANDO DIAS ANTES QUE GRAVA NO BANCO PARA PRESENTAR NA INICIALIZAÇÃO.
        int cont1 =0;
        // The loop has no break, so the last match would win; the stored value can match at most
        // one entry.
        for(String diasAntes:listaDias){
            // The first two characters hold the number: "5 Dias..." gives "5 " and then "5" once
            // the space is removed, "12 Dias..." gives "12", and the placeholder gives "Se", which
            // never matches.
            String num = diasAntes.substring(0, 2);
            if(notificacaoArray.get(1).equals(num.replace(" ", ""))){
                diasantes_notificacao.setSelection(cont1);
            }
            cont1++;
        }

        //PRENCHENDO SELECIONANDO MINUTOS REPETIR QUE GRAVA NO BANCO PARA PRESENTAR NA INICIALIZAÇÃO.
        int cont2 =0;
        // The stored minutes must equal one of the six strings exactly; otherwise the spinner
        // stays at position 0, which is 10.
        for(String minuto:minutos){
            if(notificacaoArray.get(3).equals(minuto)){
                minutorepetir_notificacao.setSelection(cont2);
            }
            cont2++;
        }

        selecionar_som.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                i.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                i.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Som de Notificação:");
                // "Sem som" is the label for no sound; a null existing URI opens the picker with
                // nothing preselected.
                if (inseriruriSom.equals("Sem som")){
                    i.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
                }else {
                    i.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(inseriruriSom));
                }
                // Request code 5 is the one onActivityResult checks for.
                startActivityForResult(i,5);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            // The picker returns null when silence is chosen, and that is stored as the "Sem som"
            // label, which the click handler reads back; cancelling the picker leaves
            // inseriruriSom unchanged.
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri != null) {
                inseriruriSom = uri.toString();
            } else {
                inseriruriSom = "Sem som";
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu resource is shared, and this makes the confirm item visible here.
        MenuItem item = menu.findItem(R.id.action_alterarconfirma);
        item.setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_formproduto,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean sucesso = false;
        String mensagem = null;
        int id = menuItem.getItemId();
        if (id == R.id.action_alterarconfirma) {
            Date horaEventoData = null;
            Date horaNotificacaoData = null;
            try {
                // Both fields parse onto the same epoch day, so getTime compares only the time of
                // day; a parse failure leaves that Date null.
                horaEventoData = new SimpleDateFormat("HH:mm:ss").parse(horaEvento.getText().toString());
                horaNotificacaoData = new SimpleDateFormat("HH:mm:ss").parse(horaNotificacao.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Only compare when both times were parsed; empty fields fall through to the checks below
            if (horaEventoData != null && horaNotificacaoData != null && horaEventoData.getTime()<horaNotificacaoData.getTime()){
                // Example: event 08:00:00 and notification 09:00:00 puts the event earlier, so
                // this warning shows and nothing is saved.
                AlertDialog.Builder builder = new AlertDialog.Builder(FormNotificacaoActivity.this);
                builder.setTitle("Atenção");
                builder.setMessage("A hora do evento está anterior a hora da notificação. \n" +
                        "Ajuste um dos dois campos!");
                builder.setNeutralButton("Ok",null);
                builder.show();
            } else if (horaEvento.getText().length() == 0){
                ClassUteis classUteis = new ClassUteis();
                classUteis.dialogBuilder(FormNotificacaoActivity.this,"Atenção",
                        "Campo Obrigatório: \n" + horaEvento.getTag().toString(),
                        1,0,0,"");
            } else if (horaNotificacao.getText().length() == 0) {
                ClassUteis classUteis = new ClassUteis();
                classUteis.dialogBuilder(FormNotificacaoActivity.this,"Atenção",
                        "Campo Obrigatório: \n" + horaNotificacao.getTag().toString(),
                        1,0,0,"");
            } else if (diasantes_notificacao.getSelectedItemId() == 0){
                ClassUteis classUteis = new ClassUteis();
                classUteis.dialogBuilder(FormNotificacaoActivity.this,"Atenção",
                        "Campo Obrigatório: \n" + diasantes_notificacao.getTag().toString(),
                        1,0,0,"");
            }else {
                inserirdiasAntes = String.valueOf(diasantes_notificacao.getSelectedItem());
                // Uses the same two-character cut as onCreate, so "7 Dias antes do Vencimento!" is
                // stored as "7".
                inserirdiasAntes = inserirdiasAntes.substring(0,2);
                inserirdiasAntes = inserirdiasAntes.replace(" ","");
                inserirHora = horaNotificacao.getText().toString();
                String inserirHoraEven = horaEvento.getText().toString();
                inserirminutosRepetir = String.valueOf(minutorepetir_notificacao.getSelectedItem());
                // sucesso reflects only this database write; the alarm call and the message follow
                // whatever it returns.
                sucesso = dbHandler.alterarNotificacao(inserirHora,inserirdiasAntes,inseriruriSom,inserirminutosRepetir,inserirHoraEven);
                SampleAlarmReceiver2 sampleAlarmReceiver2 = new SampleAlarmReceiver2();
                sampleAlarmReceiver2.setAlarmVencimento(this);
                mensagem = "Alteração efetuada com sucesso!";
            }
            // Runs for every outcome. When a check above stopped the save, sucesso is still false
            // and the error toast shows alongside the dialog.
            toastAlterarNotificacao(sucesso,mensagem);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * On success, shows mensagem and closes the form; on any failure, shows one generic message
     * and keeps the form open.
     */
    public void toastAlterarNotificacao(Boolean sucesso, String mensagem){
        if(sucesso){
            Toast.makeText(FormNotificacaoActivity.this, mensagem, Toast.LENGTH_LONG).show();
            finish();
        }else {
            Toast.makeText(FormNotificacaoActivity.this,"Desculpe Algo Errado!",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hides the keyboard and opens the picker by calling onFocusChange as if v had just gained
     * focus.
     */
    public void horaNotificacao(View v) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        onFocusChange(v,true);
    }
    @Override
    public void onFocusChange(final View v, boolean hasFocus) {
        // horaNotificacao passes whatever hasFocus is, horaEvento passes only when it gains focus,
        // and any other view is ignored.
        if (v == horaNotificacao || (v == horaEvento && hasFocus)) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            final Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            // The picker opens at the current hour and minute in 24-hour mode, not at the field's
            // existing value.
            final int hour = c.get(Calendar.HOUR_OF_DAY);
            final int minute = c.get(Calendar.MINUTE);

            TimePickerDialog mTimePicker = new TimePickerDialog(FormNotificacaoActivity.this, new TimePickerDialog.OnTimeSetListener() {
                SimpleDateFormat formato = new SimpleDateFormat("HH:mm:ss");
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {

                    // The numbers are not padded, e.g. 9 and 5 give "9:5:00"; parsing and then
                    // formatting turn this into "09:05:00" before it reaches the field.
                    String data = hourOfDay + ":" + minuteOfHour + ":" + "00";
                    Date hora = null;

                    try {
                        hora = new SimpleDateFormat("HH:mm:ss").parse(data);

                        // v is the view that opened the picker, so only that field is written.
                        if (v == horaEvento) {
                            horaEvento.setText(formato.format(hora));
                        }
                        if (v == horaNotificacao) {
                            horaNotificacao.setText(formato.format(hora));
                        }
                    } catch (Exception e){
                    }
                }
            }, hour, minute, true);//Yes 24 hour time
            mTimePicker.show();
        }
    }
}

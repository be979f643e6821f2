package com.zenviren.zenviren;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.zenviren.zenviren.com.zenviren.ClassUteis;
import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;
import com.zenviren.zenviren.com.zenviren.fragments.Dialog_fragment_agendamento;
import com.google.android.material.tabs.TabLayout;
import com.squareup.timessquare.CalendarPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Form for creating or editing an appointment. Extra dates chosen in the calendar become records
 * immediately, and saving then updates each of them.
 */
public class FormAgendamentoActivity extends AppCompatActivity implements View.OnFocusChangeListener {
    TabLayout tabLayout;
    ViewPager viewPager;
    Toolbar toolbar;
    ImageButton btn_maisData;
    String alterar;
    public TextView diaSelecionado_agendd, anotacao_agendd;
    EditText horaEvento, horaNotificacao;
    DatabaseHandler dbHandler;
    ArrayList<String> arrayInforAgend = new ArrayList<>(); // todas as informações do agendamentosDataInformacao

    /**
     * id_agen keeps the incoming id. In create mode inserirDataAgenID is replaced by the id of the
     * record inserted in onCreate, so the two can differ.
     */
    String id_agen = ""; // id do agendamento selecionado foi inserirDataAgenID mesma variavel
    public String inserirCategoriaAgen = "Selecionar Categoria:";
    String categoriaSelecionada, inserirhoraEvento, inserirHoraNotificacao, inserirMinutoNotificacao, inseriruriSom; // Data, hora e minuto selecionado Agendamento
    private String inserirDataAgen;
    private String inserirDataAgenID; // vai armazenar o id do agendamento na tabela DataInformacao
    public String inserirCorCatAgen;
    int positionSelect;

    Spinner minutorepetir_notificacao;
    public TextView edit_categoria_selecionada;
    Bundle args, extras;
    Dialog_fragment_agendamento newFragment;
    View view; // view do agendamento

    String dataSelecionaAlterar = ""; // data selecionada caso tenha alterado a data
    /**
     * Kept parallel with iddatasSelecionadas: the date at index i belongs to the record id at
     * index i. Every add or remove must touch both lists at the same index, or saving writes a
     * date onto the wrong record.
     */
    ArrayList<Date> datasSelecionadas = new ArrayList<>(); // todas datas selecionadas, não importa se existiam no sql ou não
    ArrayList<String> iddatasSelecionadas = new ArrayList<>(); // ids de todos os agendamentos selcionados
    String anotacao = ""; // anotacao ou detalhes

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formagendamento);
        //definir toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
        toolbar.setTitle("Novo Agendamento");
        setSupportActionBar(toolbar);
        //fim toolbar

        diaSelecionado_agendd = (TextView) findViewById(R.id.diaseleiconado_agendd);
        anotacao_agendd = (TextView) findViewById(R.id.anotacao_form_agendamento);
        btn_maisData = (ImageButton) findViewById(R.id.btn_maisdata_agendamento);
        horaEvento = (EditText) findViewById(R.id.edt_horario);
        horaNotificacao = (EditText) findViewById(R.id.edt_notificar_antes);
        edit_categoria_selecionada = (TextView) findViewById(R.id.edt_categoria_selecionada);
        ViewGroup group = (ViewGroup) findViewById(R.id.grupo);
        extras = getIntent().getExtras(); // pegar dados da tela anterior
        // The intent must carry extras. This date must be yyyy-MM-dd text, because fixed
        // substrings are taken from it throughout the class.
        inserirDataAgen = extras.getString("dia_selecionado_agendamento"); // pegar dados da tela anterior
        inserirDataAgenID = extras.getString("id_selecionado_agendamento"); // pegar dados da tela anterior
        id_agen = extras.getString("id_selecionado_agendamento"); // pegar dados da tela anterior
        ClassUteis util = new ClassUteis();
        diaSelecionado_agendd.setText(util.converDataBR(inserirDataAgen));
        dbHandler = new DatabaseHandler(getApplicationContext());

        // spinner
        minutorepetir_notificacao = (Spinner) findViewById(R.id.spinner_minutorepetir_notificacao);
        ArrayList<String> list = new ArrayList<>();
        // Builds the spinner values 10, 20, 30, 40, 50 and 60. The bound of 61 keeps 60 in the
        // list.
        int cont = 10; // inicia no 10
        int somar = 10; // acrecenta 10
        while (cont < 61) {
            list.add(String.valueOf(cont)); // add na lista
            cont = cont + somar; // acrecenta
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        minutorepetir_notificacao.setAdapter(dataAdapter);
        // fim  spinner

        // se existir uma data de agendamento cadastrados para o dia preencher os campos
        alterar = "0";

        // A null id, or any negative number, opens the form in create mode. A non-numeric id
        // throws NumberFormatException here.
        if (id_agen != null && Integer.parseInt(id_agen) >= 0) { // alterar agendamento
            int position = 0;
            arrayInforAgend = dbHandler.buscarInfoAgendamento(id_agen, inserirDataAgen); // Todas informações do agendamento selecionado
            alterar = "1";
            //add a primeira data, do dia anterior
            try {
                datasSelecionadas.add(new SimpleDateFormat("yyyy-MM-dd").parse(inserirDataAgen));
                iddatasSelecionadas.add(id_agen); // acrescentar o id selecionado
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // fim add primeira data
            diaSelecionado_agendd.setText("Alterar data:"); // add dia ao textview
            btn_maisData.setOnClickListener(new View.OnClickListener() { // listener se clicar no botao mais data
                @Override
                public void onClick(View view) {
                    String verificarBanner = dbHandler.buscaBanner(); // verificar se tem banner (recurso pago)
                    // A null flag or any value other than "0" unlocks the feature. Only "0" shows
                    // the premium dialog.
                    if (verificarBanner == null || !verificarBanner.equals("0")) {
                        dataSelecionar();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(FormAgendamentoActivity.this);
                        builder.setTitle("Versão Premium");
                        builder.setIcon(R.mipmap.ic_launcher);
                        builder.setMessage("Alguns recursos estão disponíveis somente na versão premium!");
                        builder.setNegativeButton("OK", null);
                        builder.setPositiveButton("ver recursos", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(FormAgendamentoActivity.this, FormRemoverBannerActivity.class);
                                startActivity(intent);
                            }
                        });
                        builder.show();
                    }
                }
            });
            diaSelecionado_agendd.setVisibility(View.VISIBLE);
            categoriaSelecionada = arrayInforAgend.get(2); // Categoria selecionada
            inserirCategoriaAgen = arrayInforAgend.get(2); // Categoria selecionada
            inserirCorCatAgen = arrayInforAgend.get(3); // Cor da categoria
            anotacao_agendd.setText(arrayInforAgend.get(4)); // anotação
            horaEvento.setText(arrayInforAgend.get(5)); // hora agnedamento
            horaNotificacao.setText(arrayInforAgend.get(6)); // hora notificação
            inseriruriSom = arrayInforAgend.get(7); // som de notificação
            edit_categoria_selecionada.setText(categoriaSelecionada); // categoria selecionada
            // "Toque padrão..." is a stored marker for the default tone, so it is replaced by the
            // system default notification URI.
            if (inseriruriSom == null || inseriruriSom.equals("Toque padrão...")) {
                inseriruriSom = Settings.System.DEFAULT_NOTIFICATION_URI.toString();
            }
            // inserir minutos ao spinner
            for (String str : list) {
                // The saved minute must equal one of the spinner strings exactly. Otherwise
                // nothing is selected, inserirMinutoNotificacao stays null and positionSelect
                // stays 0.
                if (arrayInforAgend.get(9).equals(str)) { // testar todos do spinner se for igual no minuto repetir do banco um delas
                    minutorepetir_notificacao.setSelection(position);
                    // This is the baseline that the spinner listener compares against to detect a
                    // change.
                    inserirMinutoNotificacao = minutorepetir_notificacao.getSelectedItem().toString(); // copiar minuto selecionado
                    positionSelect = position;
                }
                position++;
            }
            toolbar.setTitle("Editar Agendamento");
        } else { // criar novo agendamento
            int position = 0;
            diaSelecionado_agendd.setText("Cadastrar em mais dias:");
            btn_maisData.setOnClickListener(new View.OnClickListener() { // listener se clicar no botao
                @Override
                public void onClick(View view) {
                    alert();
                }
            });
            // Rearranges yyyy-MM-dd into MM/dd/yyyy for convertData. Positions 5-7 are the month,
            // 8-10 the day and 0-4 the year.
            String data = inserirDataAgen.substring(5, 7) + "/" + inserirDataAgen.substring(8, 10) + "/" + inserirDataAgen.substring(0, 4);
            datasSelecionadas.add(convertData(data)); // add a primeira data, do dia anterior
            // In create mode a record is written as soon as the form opens, with empty time and
            // sound fields. Its id becomes inserirDataAgenID, and save later fills it in through
            // alterarAgendamento.
            inserirDataAgenID = dbHandler.inserirAgendamentoR(inserirDataAgen, inserirCategoriaAgen, inserirCorCatAgen, anotacao, "", "", "", ""); // add inicio do agendamento e obter id registros
            iddatasSelecionadas.add(inserirDataAgenID); // acrecentar o id selecionado que acabou de criar

            // carregar hora notificação conforme o ultimo registro
            alterar = "0";
            // A new form copies its defaults from the last notification record. Index 0 is the
            // notification time, 2 the sound, 3 the repeat minute and 4 the event time.
            ArrayList<String> dadosUI = dbHandler.buscaNotificacao();
            horaEvento.setText(dadosUI.get(4)); // horario
            inseriruriSom = dadosUI.get(2);// buscando som
            if (inseriruriSom.equals("Toque padrão...")) {
                inseriruriSom = Settings.System.DEFAULT_NOTIFICATION_URI.toString();
            }
            horaNotificacao.setText(dadosUI.get(0)); // horaNotificacao
            // inserir minutos ao spinner
            for (String str : list) {
                if (dadosUI.get(3).equals(str)) { // testar todos do spinner se for igual no minuto repetir do banco um delas
                    minutorepetir_notificacao.setSelection(position);
                    inserirMinutoNotificacao = minutorepetir_notificacao.getSelectedItem().toString(); // copiar minuto selecionado
                    positionSelect = position;
                }
                position++;
            }
        }
        // fim - se existir uma data de agendamento cadastrados para o dia preencher os campos

        edit_categoria_selecionada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("inserir", inserirCategoriaAgen); // teste
                newFragment = new Dialog_fragment_agendamento(); // Create an instance of the dialog fragment and show it
                args = new Bundle();
                // The fragment gets the edit flag, the record id and the date so it works on the
                // same record as this form.
                args.putString("alterar", alterar); // saber se é edição ou novo
                args.putString("inserirCategoriaAgen", inserirCategoriaAgen); // enviar que a categoria do agendamento selecionado!
                args.putString("inserirDataAgenID", inserirDataAgenID); // enviar o id do registro
                args.putString("inserirDataAgen", inserirDataAgen); // enviar que a data do agendamento selecionado!
                args.putStringArrayList("arrayInforAgend", arrayInforAgend); // enviar todas informações do agendamento selecionado
                // Set arguments para o dialogfragment
                newFragment.setArguments(args);
                // Not cancelable, so the category dialog can only close through its own buttons.
                newFragment.setCancelable(false);
                newFragment.show(getSupportFragmentManager(), "dialog");
            }
        });

        Button btn_selecionarsom_notificacao = (Button) findViewById(R.id.btn_selecionarsom_notificacao); // listener se clicar no botao
        btn_selecionarsom_notificacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { // click no botaio selecionar som
                String verificarBanner = dbHandler.buscaBanner(); // verificar se tem banner (recurso pago)
                if (verificarBanner == null || !verificarBanner.equals("0")) {
                    Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Som de Notificação:");
                    // "Sem som" is the marker for no sound. A null existing URI makes the picker
                    // open with silence selected.
                    if (inseriruriSom.equals("Sem som")) { // sem som
                        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
                    } else {
                        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(inseriruriSom));
                    }
                    startActivityForResult(intent, 5);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormAgendamentoActivity.this);
                    builder.setTitle("Versão Premium");
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setMessage("Alguns recursos estão disponíveis somente na versão premium!");
                    builder.setNegativeButton("OK", null);
                    builder.setPositiveButton("ver recursos", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(FormAgendamentoActivity.this, FormRemoverBannerActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    @Override
    protected void onResume() { // listener se mudar o minuto do spinner da notificação  notificação:
        // The listener is attached on every resume, after onCreate has already set the initial
        // selection. Each resume replaces the previous listener.
        minutorepetir_notificacao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String verificarBanner = dbHandler.buscaBanner(); // verificar se tem banner (recurso pago)
                // Only users whose banner flag is "0" get the premium dialog, and only when the
                // choice differs from the loaded minute. If no saved minute matched the list,
                // inserirMinutoNotificacao is null and any selection counts as a change.
                if (verificarBanner != null && verificarBanner.equals("0") && !minutorepetir_notificacao.getSelectedItem().equals(inserirMinutoNotificacao)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormAgendamentoActivity.this);
                    builder.setTitle("Versão Premium");
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setMessage("Alguns recursos estão disponíveis somente na versão premium!");
                    builder.setNegativeButton("OK", null);
                    builder.setPositiveButton("ver recursos", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(FormAgendamentoActivity.this, FormRemoverBannerActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.show();
                    // Returns the spinner to the loaded position. That position equals the
                    // baseline, so the selection callback it triggers shows no second dialog.
                    minutorepetir_notificacao.setSelection(positionSelect);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Records this form created and never saved are still inactive, so they go with it,
        // whether the user left it or the screen is being recreated.
        ArrayList<String> idsCriados = new ArrayList<>(iddatasSelecionadas);
        idsCriados.add(inserirDataAgenID);
        for (String idCriado : idsCriados) {
            if (dbHandler.buscarInfoAgendamento(idCriado, "").isEmpty()) {
                dbHandler.excluirAgendamento(idCriado, this);
            }
        }
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Verificar se foi bem sucedido
        if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            // Request code 5 matches the ringtone picker started from the sound button.
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri != null) {
                inseriruriSom = uri.toString();
            } else {
                // The picker returns no URI when silence is chosen, so the marker text is stored
                // instead.
                inseriruriSom = "Sem som";
            }
        }
    } // parte do som do spinner

    public void horaNotificacao(View v) {
        InputMethodManager imm = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard before any dialog opens over the field.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        String verificarBanner = dbHandler.buscaBanner(); // verificar se tem banner (recurso pago)
        if (verificarBanner == null || !verificarBanner.equals("0")) {
            onFocusChange(v, true); //  CHAMAR CLICK HORA - TimePickerDialog timePickerDialog
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(FormAgendamentoActivity.this);
            builder.setTitle("Versão Premium");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage("Alguns recursos estão disponíveis somente na versão premium!");
            builder.setNegativeButton("OK", null);
            builder.setPositiveButton("ver recursos", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(FormAgendamentoActivity.this, FormRemoverBannerActivity.class);
                    startActivity(intent);
                }
            });
            builder.show();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == horaNotificacao || v == horaEvento && hasFocus) {
            InputMethodManager imm = (InputMethodManager)getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            Calendar mcurrentTime = Calendar.getInstance();
            mcurrentTime.setTimeInMillis(System.currentTimeMillis()); // Data em milissegundos
            // The picker opens at the current time, not at the value already in the field.
            final int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
            int minute = mcurrentTime.get(Calendar.MINUTE);
            TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                    SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                    // The picker gives unpadded numbers, such as 9:5:00 for 9 and 5. Parsing and
                    // reformatting with HH:mm:ss turns this into 09:05:00. The fixed substrings in
                    // verificarHoraPassou depend on this padding.
                    String data = hour + ":" + minute + ":00";
                    java.util.Date d = null;
                    try {
                        d = new SimpleDateFormat("HH:mm:ss").parse(data);
                        if (v == horaNotificacao) {
                            horaNotificacao.setText(df.format(d));
                        }
                        if (v == horaEvento) {
                            horaEvento.setText(df.format(d));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }, hour, minute, true);//Yes 24 hour time
            timePickerDialog.show();
        }
    } // clique nos campos data notificação e horario evento

    public void maisOpcoesClique(View v) { // clicar no check mais opções
        if (anotacao_agendd.getVisibility() == View.GONE) {
            anotacao_agendd.setVisibility(View.VISIBLE);
        } else {
            anotacao_agendd.setVisibility(View.GONE);
        }
    } // layout de anotaçoes

    public void dataSelecionar() { // Entrar na tela Inserir Agendamento clicar no botão editar, e alterar dia
        int mYear = Integer.parseInt(inserirDataAgen.substring(0, 4)); // ano do agendamento
        int mMonth = Integer.parseInt(inserirDataAgen.substring(5, 7)); // mês do agendamento
        int mDay = Integer.parseInt(inserirDataAgen.substring(8, 10)); // dia do agendamento
        // date picker dialog
        DatePickerDialog DatePick = new DatePickerDialog(FormAgendamentoActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is 0-based, hence the +1. The unpadded text is parsed and
                        // then formatted back as zero-padded yyyy-MM-dd, because the substring
                        // code elsewhere relies on that layout.
                        String data = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        java.util.Date datepesquisa = null;
                        try {
                            datepesquisa = new SimpleDateFormat("yyyy-MM-dd").parse(data);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        long millis = datepesquisa.getTime();
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        // Only inserirDataAgen changes here. The record itself is written on save.
                        inserirDataAgen = df.format(millis);
                    }
                }, mYear, mMonth - 1, mDay);
        DatePick.show();
    }

    public void alert() { // alert fragmento da data para um mes ou mais
        Calendar janelaCalendario = Calendar.getInstance();
        janelaCalendario.set(Integer.parseInt(inserirDataAgen.substring(0, 4))
                , Integer.parseInt(inserirDataAgen.substring(5, 7)) - 1
                , Integer.parseInt(inserirDataAgen.substring(8, 10)));
        // The window ends six months after the form's date. Subtracting ten months next puts its
        // start four months before that date.
        janelaCalendario.add(Calendar.MONTH, 6);
        Date datafinal = janelaCalendario.getTime();
        janelaCalendario.add(Calendar.MONTH, -10);
        Date datainicio = janelaCalendario.getTime();
        final View view_alert = View.inflate(FormAgendamentoActivity.this, R.layout.calendario_view, null);
        final CalendarPickerView calendar = (CalendarPickerView) view_alert.findViewById(R.id.calendar_view);
        Button btn_confirmadata = (Button) view_alert.findViewById(R.id.btn_confirmadata);
        calendar.init(datainicio, datafinal)
                .inMode(CalendarPickerView.SelectionMode.MULTIPLE)
                .withSelectedDates(datasSelecionadas);
        calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(java.util.Date date) {
                SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
                String newDate = spf.format(date);
                if (!dbHandler.buscarInfoAgendamento("", newDate).isEmpty()) {
                    String mensagemAgendamentos = "";
                    ArrayList<String> arrayInfo = dbHandler.buscarInfoAgendamento("", newDate);
                    // Each record in the info list takes ten entries, with the category at offset
                    // 2. For example, the first record's category is at index 2 and the second's
                    // at 12. The cont check keeps a short trailing record from indexing past the
                    // end.
                    for (int i = 0, cont = 2; i < arrayInfo.size(); i++, cont += 10) {
                        // evitar índice fora da lista
                        if (cont < arrayInfo.size()) {
                            mensagemAgendamentos = mensagemAgendamentos
                                    + "\n *" + arrayInfo.get(cont)
                                    + "\n";
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormAgendamentoActivity.this);
                    builder.setTitle("Atenção!");
                    builder.setMessage("Já existe agendamento nesta data! \n"
                            + mensagemAgendamentos
                            + " \n Deseja inserir mais um agendamento nesta data?");
                    builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Re-initialising the calendar with datasSelecionadas undoes the tap,
                            // because the date was not added.
                            calendar.init(datainicio, datafinal)
                                    .inMode(CalendarPickerView.SelectionMode.MULTIPLE)
                                    .withSelectedDates(datasSelecionadas);
                        }
                    });
                    builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String verificarBanner = dbHandler.buscaBanner(); // verificar se tem banner (recurso pago)
                            if (verificarBanner == null || !verificarBanner.equals("0")) {
                                // The tapped date joins the selection. The form's own date reuses
                                // its existing id, and any other date gets a new skeleton record
                                // at once, so both lists stay aligned.
                                datasSelecionadas.add(date);
                                if (newDate.equals(inserirDataAgen)) {
                                    iddatasSelecionadas.add(inserirDataAgenID);
                                } else { // se não inserir a nova data no agendamento
                                    iddatasSelecionadas.add(dbHandler.inserirAgendamentoR(newDate, inserirCategoriaAgen, inserirCorCatAgen, anotacao, "", "", "", "")); // add inicio do agendamento
                                }
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormAgendamentoActivity.this);
                                builder.setTitle("Versão Premium");
                                builder.setIcon(R.mipmap.ic_launcher);
                                builder.setMessage("Alguns recursos estão disponíveis somente na versão premium!");
                                builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                calendar.init(datainicio, datafinal)
                                                        .inMode(CalendarPickerView.SelectionMode.MULTIPLE)
                                                        .withSelectedDates(datasSelecionadas);
                                            }
                                        }
                                );
                                builder.setPositiveButton("ver recursos", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Resets the calendar before leaving, so the refused date
                                        // does not stay marked as selected.
                                        calendar.init(datainicio, datafinal)
                                                .inMode(CalendarPickerView.SelectionMode.MULTIPLE)
                                                .withSelectedDates(datasSelecionadas);
                                        Intent intent = new Intent(FormAgendamentoActivity.this, FormRemoverBannerActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                builder.show();
                            }
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                } else {// não tem agendamento na segunda data
                    datasSelecionadas.add(date);
                    if (newDate.equals(inserirDataAgen)) {
                        iddatasSelecionadas.add(inserirDataAgenID);
                    } else { // se não inserir a nova data no agendamento
                        iddatasSelecionadas.add(dbHandler.inserirAgendamentoR(newDate, inserirCategoriaAgen, inserirCorCatAgen, anotacao, "", "", "", "")); // add inicio do agendamento
                    }
                }
            }

            @Override
            public void onDateUnselected(Date date) {
                SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd");
                String newDate = spf.format(date);
                // contains compares by Date equality. The loop then finds the matching index by
                // toString, so the same index can be removed from both parallel lists.
                if (datasSelecionadas.contains(date)) {
                    for (int i = 0; i < datasSelecionadas.size(); i++) {
                        if (datasSelecionadas.get(i).toString().equals(date.toString())) {
                            if (!(newDate.equals(inserirDataAgen))) { // se não é a data do agendamento atual
                                // Deselecting a date deletes its record straight away. The only
                                // exception is the form's own date, whose record is kept.
                                dbHandler.excluirAgendamento(iddatasSelecionadas.get(i), FormAgendamentoActivity.this); // ecluir toda agendamento e produtos
                            }
                            datasSelecionadas.remove(i);
                            iddatasSelecionadas.remove(i);
                        }
                    }
                }
            }
        });
        final AlertDialog.Builder calendarioDialog = new AlertDialog.Builder(FormAgendamentoActivity.this);
        final AlertDialog dialog = calendarioDialog.create();
        btn_confirmadata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fechar a tela
                dialog.dismiss();
            }
        });

        dialog.setView(view_alert);
        // Not cancelable: the confirm button is the only way out. Picks were already written as
        // they were made, so dismissing only closes the view.
        dialog.setCancelable(false);
        dialog.show();
    }

    public ArrayList<String> convertArrayDatas(ArrayList<Date> lista) {
        ArrayList<String> arrayDatas = new ArrayList<>(); // arry convertido para string
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < lista.size(); i++) { // convertendo para string no formato yyyy-MM-dd
            arrayDatas.add(sdf.format(lista.get(i)));
        }
        return arrayDatas;
    }

    public Date convertData(String data) {

        // On a parse failure the current time is returned instead of the given date.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        java.util.Date date = new java.util.Date();
        try {
            date = format.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem itemconfirma = menu.findItem(R.id.action_alterarconfirma);
        MenuItem itemadicionar = menu.findItem(R.id.action_adicionarproduto);
        MenuItem itemremover = menu.findItem(R.id.action_removeragendamento);
        // Edit actions (confirm, remove) show only when the loaded info list holds the form's
        // date. An empty list, as in create mode, shows the add action.
        boolean datagendaCadastrada = arrayInforAgend.contains(inserirDataAgen);
        if (datagendaCadastrada) { // se encontrar a data entre as datas cadastradas ativa icone ok e lixeira
            itemremover.setVisible(true);
            itemconfirma.setVisible(true);
            itemadicionar.setVisible(false);
        } else { // coultar icone ok ou lixeira
            itemremover.setVisible(false);// false
            itemconfirma.setVisible(false);
            itemadicionar.setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_formproduto, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // Both times are parsed once here, so either menu action can compare the event time with
        // the notification time. A time that does not parse leaves h null, and the save is
        // refused as for times out of order.
        Date d = null, h;
        try {
            d = new SimpleDateFormat("HH:mm:ss").parse(horaEvento.getText().toString());
            h = new SimpleDateFormat("HH:mm:ss").parse(horaNotificacao.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
            h = null;
        }
        ClassUteis util = new ClassUteis();

        if (id == R.id.action_adicionarproduto) {
            if (datasSelecionadas.isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FormAgendamentoActivity.this);
                builder.setTitle("Atenção");
                builder.setMessage("Você Não Selecionou nenhuma data! \nSelecionar data?");
                builder.setNegativeButton("Cancelar", null);
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        alert();
                    }
                });
                builder.show();
            } else if ("Selecionar Categoria:".equals(inserirCategoriaAgen)) {
                util.dialogBuilder(FormAgendamentoActivity.this, "Atenção", "Campo Obrigatório: \n Selecionar Categoria:", 1, 0, 0, "");
            } else if (h == null || d.getTime() < h.getTime()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FormAgendamentoActivity.this);
                builder.setTitle("Atenção");
                builder.setMessage("A hora do evento está anterior a hora da notificação. \nAjuste um dos dois campos!");
                builder.setNeutralButton("Ok", null);
                builder.show();
            } else {
                // With products attached the save goes straight on; otherwise the user must
                // confirm saving without products. Argument 0 creates and 1 edits.
                if (verSeAddProd()) {
                    verificarHoraPassou(0);
                    return true;
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormAgendamentoActivity.this);
                    builder.setTitle("Atenção");
                    builder.setMessage("Você Não Adicionou Produto! \nDeseja Agendar Sem Produto?");
                    builder.setNegativeButton("Cancelar", null);
                    builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            verificarHoraPassou(0);
                        }
                    });
                    builder.show();
                }
            }
        }

        if (id == R.id.action_alterarconfirma) { // salvar a data agendamento
            if ("Selecionar Categoria:".equals(inserirCategoriaAgen)) {
                util.dialogBuilder(FormAgendamentoActivity.this, "Atenção", "Campo Obrigatório: \n Selecionar Categoria:", 1, 0, 0, "");
            } else if (h == null || d.getTime() < h.getTime()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(FormAgendamentoActivity.this);
                builder.setTitle("Atenção");
                builder.setMessage("A hora do evento está anterior a hora da notificação. \nAjuste um dos dois campos!");
                builder.setNeutralButton("Ok", null);
                builder.show();
            } else {
                if (verSeAddProd()) {
                    verificarHoraPassou(1);
                    return true;
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormAgendamentoActivity.this);
                    builder.setTitle("Atenção");
                    builder.setMessage("Você Não Adicionou Produto! \nDeseja Agendar Sem Produto?");
                    builder.setNegativeButton("Cancelar", null);
                    builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            verificarHoraPassou(1);
                        }
                    });
                    builder.show();
                }
            }
            return true;
        }
        if (id == R.id.action_removeragendamento) {
            // excluir o agendamento
            AlertDialog.Builder builder = new AlertDialog.Builder(FormAgendamentoActivity.this);
            builder.setTitle("Atenção");
            builder.setMessage("Deseja Excluir o Agendamento " + util.converDataBR(inserirDataAgen) + "?");
            builder.setNegativeButton("Cancelar", null);
            builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    inserirAlterarAgendamento(2);
                }
            });
            builder.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void verificarHoraPassou(final int id) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis()); // Data em milissegundos
        // montar data e hora da notificação para comparar com a hora atual
        cal.set(Calendar.YEAR, Integer.parseInt(inserirDataAgen.substring(0, 4)));
        // Calendar months start at 0, so the month taken from the yyyy-MM-dd text is lowered by
        // one.
        cal.set(Calendar.MONTH, (Integer.parseInt(inserirDataAgen.substring(5, 7)) - 1));//mes menos 1
        cal.set(Calendar.DAY_OF_MONTH, (Integer.parseInt(inserirDataAgen.substring(8, 10))));
        // Reads hour, minute and second at fixed positions 0-2, 3-5 and 6-8, so the field must
        // hold zero-padded HH:mm:ss text. Anything shorter throws here.
        cal.set(Calendar.HOUR_OF_DAY, (Integer.parseInt(horaNotificacao.getText().toString().substring(0, 2))));

        cal.set(Calendar.MINUTE, (Integer.parseInt(horaNotificacao.getText().toString().substring(3, 5))));

        cal.set(Calendar.SECOND, (Integer.parseInt(horaNotificacao.getText().toString().substring(6, 8))));
        long entrada = cal.getTimeInMillis();
        long atual = System.currentTimeMillis();

        // A notification time already past only warns: the user may still save.
        if (entrada < atual) { // verificar se a hora de notificação já passou
            AlertDialog.Builder builder = new AlertDialog.Builder(FormAgendamentoActivity.this);
            builder.setTitle("Atenção");
            builder.setMessage("O horário para notificar é inferior a hora atual," +
                    " não irá notificar hoje!" +
                    "Deseja continuar?");
            builder.setNegativeButton("Cancelar", null);


            builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    inserirAlterarAgendamento(id);

                }
            });
            builder.show();
        } else {
            inserirAlterarAgendamento(id);
        }
    }

    /**
     * tipo 0 saves all selected dates, 1 updates the opened record and 2 deletes it.
     */
    public void inserirAlterarAgendamento(long tipo) { // 0 incluir agendamento, 1 alterar agendamento, 2 excluir agendamento
        boolean sucesso = false; // agendamento inserido com sucesso
        String mensagem = "";
        // Category colour and spinner minute are read at save time, so they reflect the final
        // choices on the form.
        inserirCorCatAgen = dbHandler.buscaCategoriaSelec(inserirCategoriaAgen); // busca cor da categoria selecionada
        inserirhoraEvento = horaEvento.getText().toString(); // horario evento Agendamento
        inserirHoraNotificacao = horaNotificacao.getText().toString(); // hora notificação
        inserirMinutoNotificacao = String.valueOf(minutorepetir_notificacao.getSelectedItem()); // minuto notificação repetir
        String anotacao = anotacao_agendd.getText().toString();
        ClassUteis util = new ClassUteis();

        if (tipo == 0) { // adiconar para todos selecionados

            Boolean removeuDataAtual = false;
            // The yyyy-MM-dd strings keep the index order of iddatasSelecionadas. The zero-padded
            // format is what lets contains match inserirDataAgen.
            ArrayList<String> array_datasselecionadas = convertArrayDatas(datasSelecionadas);
            if (!array_datasselecionadas.contains(inserirDataAgen)) { // se não tem a data do agendamento entre as selecionadas remover data agendamento atual!
                try {
                    removeuDataAtual = true;
                    for (int i = 0; i < array_datasselecionadas.size(); i++) { //remover a data que não tenha produto para adicionar
                        if (array_datasselecionadas.get(i).equals(inserirDataAgen)) { // remover a data atual verificar todo a lista se remove somente a atual
                            iddatasSelecionadas.remove(i);
                            array_datasselecionadas.remove(i);
                        }
                    }
                } catch (Exception e) {
                    Log.d("meu:", String.valueOf(e));
                }
            }
            // agora todo array segundo tabela produto cadastrados
            if (array_datasselecionadas.size() > 0) { // caso tenha data cadastrada acima do atual
                // alterar para todas dos array_datasselecionadas
                try {
                    // alterar todos do primeiro até final caso tenha agendamento na atual assim muda os nomes dos agendamento tmb
                    for (int i = 0; i < array_datasselecionadas.size(); i++) {
                        // Every selected date's record gets the same category, notes, times, sound
                        // and repeat minute. Index i ties each date to its id.
                        sucesso = dbHandler.alterarAgendamento(iddatasSelecionadas.get(i), array_datasselecionadas.get(i), inserirCategoriaAgen, inserirCorCatAgen, anotacao, inserirhoraEvento, inserirHoraNotificacao, inseriruriSom, "", inserirMinutoNotificacao, dataSelecionaAlterar, this); // alterar no aplicativo o agendamento

                        // alterar todo produtos adicionados
                        if (!array_datasselecionadas.get(i).equals(inserirDataAgen)) // se não é a mesma copiar os produtos adicionados
                            sucesso = dbHandler.copiarProdAgen(inserirDataAgenID, array_datasselecionadas.get(i), iddatasSelecionadas.get(i));
                    }

                    // When the form's own date was deselected, its record and products are removed
                    // only after the products were copied to the other dates.
                    if (removeuDataAtual)
                        dbHandler.excluirAgendamento(inserirDataAgenID, this); // remover!!!!
                } catch (Exception e) {
                    Log.d("meu:", String.valueOf(e));
                }
            }
            // sucesso holds only the last database call's result. If no date remains, it stays
            // false and the error toast is shown.
            mensagem = String.format("%s Agendamento Inserido!", mensagem);
            toastAlterarInserirAgendamento(sucesso, mensagem); // chamar fun toast
        } else if (tipo == 1) {
            try {
                // Uses inserirDataAgen, which dataSelecionar may have changed, so the opened
                // record moves to the newly picked day.
                sucesso = dbHandler.alterarAgendamento(String.valueOf(id_agen), inserirDataAgen, inserirCategoriaAgen, inserirCorCatAgen, anotacao, inserirhoraEvento, inserirHoraNotificacao, inseriruriSom, "", inserirMinutoNotificacao, dataSelecionaAlterar, this); // alterar no aplicativo o agendamento
                mensagem = String.format("%s Agendamento Alterado!", util.converDataBR(inserirDataAgen));
                toastAlterarInserirAgendamento(sucesso, mensagem);
            } catch (Exception e) {
                Log.d("meu:", String.valueOf(e));
            }
        } else if (tipo == 2) {
            try {
                // Deletes by id_agen, the id received from the previous screen.
                sucesso = dbHandler.excluirAgendamento(id_agen, this); // excluir no aplicativo o agendamento
                mensagem = String.format("%s Agendamento Excluido!", util.converDataBR(inserirDataAgen));
                toastAlterarInserirAgendamento(sucesso, mensagem);
            } catch (Exception e) {
                Log.d("meu:", String.valueOf(e));
            }
        }
    }

    /**
     * The activity finishes only on success, so after a failure the form stays open with its data.
     */
    public void toastAlterarInserirAgendamento(Boolean sucesso, String mensagem) {
        if (sucesso) {
            Toast.makeText(this, mensagem, Toast.LENGTH_LONG).show();
            finish();
        } else
            Toast.makeText(this, "Desculpe Algo Errado!", Toast.LENGTH_LONG).show();
    }

    /**
     * Checks products on inserirDataAgenID. For a new form this is the record inserted in
     * onCreate.
     */
    public Boolean verSeAddProd() {
        Cursor cursorProdutos = dbHandler.buscarProdAgenCursor(inserirDataAgenID); // pegar todos produtos adicionados
        int totalProdutos = cursorProdutos.getCount();
        cursorProdutos.close();
        if (totalProdutos > 0) {
            return true;
        } else {
            return false;
        }
    }

}

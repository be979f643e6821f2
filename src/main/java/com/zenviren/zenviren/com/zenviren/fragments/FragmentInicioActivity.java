/*
 * Lists the events of one selected day and lets the user move that day back or forward, pick it
 * from a calendar, schedule on it, or take a result photo for it. The selected day lives in
 * dataUSConsultaBD as a yyyy-MM-dd key, and every way of changing it updates the key first and
 * then calls atualizarInicio to requery the list before updating the date label and the "HOJE"
 * marker. The scheduling form returns with request code 10, which requeries the list. The photo
 * form returns with code 60, which shows an interstitial. Ads and a per-day limit on new schedules
 * apply only when buscaBanner returns "0".
 */
package com.zenviren.zenviren.com.zenviren.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zenviren.zenviren.FormAgendamentoActivity;
import com.zenviren.zenviren.FormFotoResultadoActivity;
import com.zenviren.zenviren.FormRemoverBannerActivity;
import com.zenviren.zenviren.R;
import com.zenviren.zenviren.com.zenviren.ClassUteis;
import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FragmentInicioActivity extends Fragment{

    View rootView;
    ListView listView_inicio;
    DatabaseHandler dbHandler;
    TextView data_inicio, verseHoje_inicio, anotacao_agendd;
    /**
     * Today's date in the default locale's date format. It is compared as a string against the
     * formatted selected day, so both sides must come from DateFormat.getDateInstance().
     */
    String dataHoje_inicio;
    /**
     * dataUSConsultaBD is the selected day in yyyy-MM-dd form, used for database queries and
     * intent extras. removerbanner holds the buscaBanner result, and only "0" turns on ads and the
     * 10-per-day limit.
     */
    String dataUSConsultaBD, removerbanner;

    LinearLayout categoriaFundo_inicio, anotacao_lienar, linearlay_banner_inicio;
    TextView categoria_inicio;

    ImageView btn_diminuirdata, btn_aumentardata;

    Button editar_anotacao;

    /**
     * Created only when removerbanner is "0", and stays null otherwise.
     */
    InterstitialAd mInterstitialAd;

    private Menu menu;
    MenuItem menuItemEditar;
    MenuItem menuItemAdicionar;

    /**
     * Stays "" on a fresh creation and becomes "parou" when the fragment is restored from saved
     * state. onActivityResult refreshes the list for code 10 only while it is empty.
     */
    String parou = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved bundle exists only on recreation, so parou keeps "" the first time.
        if (savedInstanceState != null){
            parou = savedInstanceState.getString("parou");
        }
        // Without this the host never calls onCreateOptionsMenu or onPrepareOptionsMenu for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The same marker is always stored, so any restored instance sees a non-empty parou.
        outState.putString("parou", "parou");
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_inicio, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setSubtitle("Início");


        data_inicio = (TextView)rootView.findViewById(R.id.data_nicio);
        verseHoje_inicio = (TextView)rootView.findViewById(R.id.verhoje_inicio);
        listView_inicio = (ListView)rootView.findViewById(R.id.lista_inicio);
        linearlay_banner_inicio = (LinearLayout)rootView.findViewById(R.id.linearlay_banner_inicio);

        btn_diminuirdata = (ImageView)rootView.findViewById(R.id.btn_diminuirdata);
        btn_aumentardata = (ImageView)rootView.findViewById(R.id.btn_aumentardata);

        Date dateHoje = new Date();

        // The display form of today. It uses the default locale and style, and is used both for
        // the label and as the comparison key for "HOJE".
        dataHoje_inicio = DateFormat.getDateInstance().format(dateHoje.getTime());

        data_inicio.setText(dataHoje_inicio);

        verseHoje_inicio.setText("HOJE");

        // The key starts at today, so the first atualizarInicio, run from onResume, lists today's
        // events.
        SimpleDateFormat sdfUsConsulta = new SimpleDateFormat("yyyy-MM-dd");
        dataUSConsultaBD = sdfUsConsulta.format(new Date());

        btn_diminuirdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar calendar = Calendar.getInstance();

                Date dataComparar = new Date();
                // The current key is parsed back to a Date. If parsing fails, dataComparar stays
                // at now and the step is taken from the current day.
                try { dataComparar = new SimpleDateFormat("yyyy-MM-dd").parse(dataUSConsultaBD); } catch (ParseException e) { e.printStackTrace(); }

                calendar.setTime(dataComparar);
                // Calendar.add rolls month and year. A key for the 1st of a month steps back to
                // the last day of the previous month.
                calendar.add(Calendar.DAY_OF_MONTH, -1);

                Date diaAnterior = calendar.getTime();

                String resultado = DateFormat.getDateInstance().format(diaAnterior);

                SimpleDateFormat sdfUsConsulta = new SimpleDateFormat("yyyy-MM-dd");
                // The key is updated before atualizarInicio so the query uses the new day.
                dataUSConsultaBD = sdfUsConsulta.format(diaAnterior);

                atualizarInicio();

                data_inicio.setText(resultado);

                //SE FOR IGUAL A DATA DE HOJE
                if (dataHoje_inicio.equals(resultado)){

                    verseHoje_inicio.setText("HOJE");

                }else{

                    verseHoje_inicio.setText("");
                }

            }

        });

        btn_aumentardata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar calendar = Calendar.getInstance();


                Date dataComparar = new Date();
                try { dataComparar = new SimpleDateFormat("yyyy-MM-dd").parse(dataUSConsultaBD); } catch (ParseException e) { e.printStackTrace(); }

                calendar.setTime(dataComparar);
                // This mirrors the previous-day button, with +1. The last day of a month steps
                // into the 1st of the next.
                calendar.add(Calendar.DAY_OF_MONTH, 1);  // number of days to add

                Date diaProximo = calendar.getTime();

                String resultado = DateFormat.getDateInstance().format(diaProximo);

                SimpleDateFormat sdfUsConsulta = new SimpleDateFormat("yyyy-MM-dd");
                dataUSConsultaBD = sdfUsConsulta.format(diaProximo);

                atualizarInicio();

                data_inicio.setText(resultado);

                //SE FOR IGUAL A DATA DE HOJE
                if (dataHoje_inicio.equals(resultado)){

                    verseHoje_inicio.setText("HOJE");

                }else{

                    verseHoje_inicio.setText("");
                }



            }
        });


        // This handler serves buscaBanner and the schedule count. atualizarInicio replaces it with
        // a new instance on each call.
        dbHandler = new DatabaseHandler(getActivity());

        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab_tirarfotoInicio);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent foto = new Intent(FragmentInicioActivity.this.getActivity(), FormFotoResultadoActivity.class);
                // The selected key is passed through ClassUteis.converDataBR, and the origin tag
                // tells the photo form it was opened from here.
                foto.putExtra("Data", new ClassUteis().converDataBR(dataUSConsultaBD));

                foto.putExtra("Daondeveio", "inicio");

                // Request code 60 routes the result to the interstitial branch in
                // onActivityResult.
                startActivityForResult(foto, 60);

                Log.d("teste", "te");
            }
        });

        // A null result counts as not "0", so that case gets no ads and no daily limit.
        removerbanner = dbHandler.buscaBanner();

        if (removerbanner != null && removerbanner.equals("0")){

            AdView mAdView = (AdView) rootView.findViewById(R.id.adViewInicio);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            mAdView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The banner container is shown only after an ad actually loads.
                    linearlay_banner_inicio.setVisibility(View.VISIBLE);
                }
            });

            mInterstitialAd = new InterstitialAd(getActivity());
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            // Each closed interstitial triggers a new load, so one can be ready for the next
            // return from the photo form.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Load the next interstitial.
                    requestNewInterstitial();
                }
            });
            requestNewInterstitial();
        }

        return rootView;
    }



    /**
     * Builds a request and loads it into mInterstitialAd. It is called only inside the branch that
     * created the interstitial, so the field is set by then.
     */
    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()

                // Check the LogCat to get your test device ID
                .addTestDevice("ca-app-pub-0000000000000000/0000000000")
                .build();

        mInterstitialAd.loadAd(adRequest);

    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Each time the menu is prepared, edit is hidden and add and calendar are shown.
        // dataSelecionar also calls this directly with the stored menu.
        menuItemEditar = menu.findItem(R.id.action_editarage);
        menuItemAdicionar = menu.findItem(R.id.action_addage);
        MenuItem menuItemCalendario = menu.findItem(R.id.action_calendario);
        menuItemEditar.setVisible(false);
        menuItemAdicionar.setVisible(true);
        menuItemCalendario.setVisible(true);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Kept so dataSelecionar can pass it back into onPrepareOptionsMenu.
        this.menu = menu;
        inflater.inflate(R.menu.menu_inicioagen, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Built before the switch, though only the add and edit branches use it.
        Intent intentAgendamento = new Intent(getActivity(), FormAgendamentoActivity.class);

        switch (item.getItemId()) {

            case R.id.action_addage:

                if (removerbanner != null && removerbanner.equals("0")){

                    //Contar quantos registros existem agendados no dia, se maior ou igual a 10,
                    // mostrar alert falando que na versão premium, o app não estará limitado a 10 agendamentos
                    if (dbHandler.buscarInfoAgendamento("",dataUSConsultaBD).size() >= 10) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("Versão Premium");
                        builder.setIcon(R.mipmap.ic_launcher);
                        builder.setMessage("Alguns recursos estão disponíveis somente na versão premium!");
                        builder.setNegativeButton("OK", null);
                        builder.setPositiveButton("ver recursos", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Intent intent = new Intent(getActivity(), FormRemoverBannerActivity.class);
                                getActivity().startActivity(intent);

                            }
                        });
                        builder.show();


                    }else{
                        intentAgendamento.putExtra("dia_selecionado_agendamento", dataUSConsultaBD);
                        // Request code 10 makes onActivityResult requery the list when the form
                        // returns.
                        startActivityForResult(intentAgendamento, 10);

                    }

                }else{

                    intentAgendamento.putExtra("dia_selecionado_agendamento", dataUSConsultaBD);
                    startActivityForResult(intentAgendamento, 10);
                }

                break;

            case R.id.action_editarage:

                // Edit opens the same form with the same extra and code as add, without the daily
                // limit check.
                intentAgendamento.putExtra("dia_selecionado_agendamento", dataUSConsultaBD);
                startActivityForResult(intentAgendamento, 10);

                break;
            case R.id.action_calendario:

                dataSelecionar();
                break;

        }

        // True is returned for every item, including ids not handled above.
        return true;

    }

    /**
     * Hides the keyboard and opens a date picker that always starts at today's date, not at the
     * selected day.
     */
    public void dataSelecionar(){

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog pickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker arg0, int ano, int mes, int dia) {

                        // DatePicker months are zero-based and nothing is zero-padded. Month index
                        // 2 and day 5 give a string ending in "-3-5", which the parse accepts and
                        // the reformat below turns into "-03-05".
                        String data = ano + "-" + (mes + 1) + "-" + dia;

                        try {

                            long dataAtualMillis = new SimpleDateFormat("yyyy-MM-dd").parse(data).getTime();

                            String data_hora = DateFormat.getDateInstance().format(dataAtualMillis);

                            SimpleDateFormat sdfUsConsulta = new SimpleDateFormat("yyyy-MM-dd");
                            dataUSConsultaBD = sdfUsConsulta.format(dataAtualMillis);

                            // The options menu is re-prepared with the menu saved in
                            // onCreateOptionsMenu.
                            onPrepareOptionsMenu(menu);

                            atualizarInicio();

                            data_inicio.setText(data_hora); ///FORMATO BR

                            if (dataHoje_inicio.equals(data_hora)){

                                verseHoje_inicio.setText("HOJE");

                            }else{

                                verseHoje_inicio.setText("");
                            }

                        } catch (ParseException e) {

                            // On a parse failure the key, list and labels all stay as they were.
                            e.printStackTrace();
                        }

                    }
                }, year, month, day);

        pickerDialog.show();

    }

    @Override
    public void onResume() {
        // The list is requeried on every resume, which covers both the first display and returning
        // from other screens.
        atualizarInicio();
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10) {
            // Only the code-10 refresh depends on parou. onResume still refreshes when the
            // fragment comes back.
            if(parou == "") {
                atualizarInicio();
            }
        }

        // The interstitial is shown after the photo form for any result code, as long as ads are
        // on and one has finished loading.
        if (requestCode == 60){

            if (removerbanner != null && removerbanner.equals("0")){

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("Não caregado", "Não carregado");

                }
            }
        }

    }

    public void atualizarInicio() {

        // A new DatabaseHandler is created on each refresh, replacing the field set in
        // onCreateView.
        dbHandler = new DatabaseHandler(getActivity());

        // The adapter is replaced on each call rather than updated, so the old one's cursor is
        // closed first.
        if (listView_inicio.getAdapter() != null) ((CursorAdapter) listView_inicio.getAdapter()).getCursor().close();
        // The events cursor for the current key comes back wrapped in an adapter.
        CursorAdapter dataSource = dbHandler.buscarEventos(getActivity(), dataUSConsultaBD);
        listView_inicio.setAdapter(dataSource);

    }

    /**
     * Returns true when the selected day is before today. Both dates are parsed from yyyy-MM-dd
     * strings to midnight millis, so a key for yesterday gives fim < inicio and true, while today
     * gives false. A parse failure also yields false.
     */
    public Boolean veSeDataPassou(){

        Boolean resultado = false;

        String diaHoje = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String diaSelecionado = dataUSConsultaBD;

        try {
            long inicio = new SimpleDateFormat("yyyy-MM-dd").parse(diaHoje).getTime();
            long fim = new SimpleDateFormat("yyyy-MM-dd").parse(diaSelecionado).getTime();

            if (fim < inicio){

                resultado = true;
            }



        } catch (ParseException e) {
            e.printStackTrace();
        }

        return resultado;

    }


}

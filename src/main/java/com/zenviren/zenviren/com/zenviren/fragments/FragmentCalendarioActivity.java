package com.zenviren.zenviren.com.zenviren.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zenviren.zenviren.R;
import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;
import com.squareup.timessquare.CalendarPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Calendário que marca os dias com agendamento ativo; o dia escolhido lista seus agendamentos
 * abaixo, com as mesmas células do Início.
 */
public class FragmentCalendarioActivity extends Fragment {

    DatabaseHandler dbHandler;
    CalendarPickerView calendario;
    ListView listaEventos;
    Date dataSelecionada = new Date();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_calendario, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setSubtitle("Calendário");

        dbHandler = new DatabaseHandler(getActivity());

        calendario = (CalendarPickerView) rootView.findViewById(R.id.calendar_calendario);
        listaEventos = (ListView) rootView.findViewById(R.id.lista_calendario);

        calendario.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                dataSelecionada = date;
                listarEventos();
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ao voltar de um agendamento alterado, marca os dias e lista o dia de novo
        popularCalendario();
        listarEventos();
    }

    public void popularCalendario() {
        // De um ano antes a um ano depois de hoje, à meia-noite como o calendário compara
        Calendar inicio = Calendar.getInstance();
        inicio.set(Calendar.HOUR_OF_DAY, 0);
        inicio.set(Calendar.MINUTE, 0);
        inicio.set(Calendar.SECOND, 0);
        inicio.set(Calendar.MILLISECOND, 0);
        inicio.add(Calendar.YEAR, -1);
        Calendar fim = (Calendar) inicio.clone();
        fim.add(Calendar.YEAR, 2);

        // A cada 4 entradas, a primeira é a data do agendamento (yyyy-MM-dd)
        ArrayList<String> dias = dbHandler.verificarDiasAgendamento();
        ArrayList<Date> diasAgendados = new ArrayList<>();
        for (int i = 0; i < dias.size(); i += 4) {
            try {
                Date dia = new SimpleDateFormat("yyyy-MM-dd").parse(dias.get(i));
                // O calendário recusa datas fora do seu intervalo
                if (!dia.before(inicio.getTime()) && dia.before(fim.getTime())) {
                    diasAgendados.add(dia);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        calendario.init(inicio.getTime(), fim.getTime())
                .withSelectedDate(dataSelecionada);
        calendario.highlightDates(diasAgendados);
    }

    public void listarEventos() {
        String dia = new SimpleDateFormat("yyyy-MM-dd").format(dataSelecionada);
        listaEventos.setAdapter(dbHandler.buscarEventos(getActivity(), dia));
    }
}

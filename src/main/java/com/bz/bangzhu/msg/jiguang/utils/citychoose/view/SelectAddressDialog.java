/*
 * Bottom-sheet picker for province, city and district, backed by the area.json asset that Gson
 * parses into Province and City lists. The three NumberPickers are chained: changing the province
 * rebuilds the city list and resets it to its first entry, and each city change rebuilds the
 * districts. type hides the city picker below 2 and the district picker below 3, and confirm
 * reports empty strings for hidden levels. The constructor parses the asset first and throws
 * IllegalStateException if it cannot be read. showDialog must be called to display the picker.
 */
package com.bz.bangzhu.msg.jiguang.utils.citychoose.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.bz.bangzhu.R;
import com.bz.bangzhu.msg.jiguang.utils.citychoose.view.myinterface.SelectAddressInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.util.List;

/**
 * 省市区三级选择框，数据来自assets/area.json；type为显示的级数，province/city为初始选中项
 */
public class SelectAddressDialog {

    /**
     * Gson fills these by field name, so the JSON keys must be name, city and area.
     */
    static class Province {
        String name;
        List<City> city;
    }

    static class City {
        String name;
        List<String> area;
    }

    private final Dialog dialog;
    private final NumberPicker npProvince, npCity, npDistrict;
    private List<Province> provinces;

    public SelectAddressDialog(Activity activity, SelectAddressInterface selectAdd, int type, String province, String city) {
        // try-with-resources closes the reader even when parsing fails.
        try (InputStreamReader reader = new InputStreamReader(activity.getAssets().open("area.json"), "UTF-8")) {
            provinces = new Gson().fromJson(reader, new TypeToken<List<Province>>() {
            }.getType());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        dialog = new Dialog(activity, R.style.DialogTheme);
        View view = View.inflate(activity, R.layout.dialog_select_address, null);
        dialog.setContentView(view);
        npProvince = view.findViewById(R.id.npAddressProvince);
        npCity = view.findViewById(R.id.npAddressCity);
        npDistrict = view.findViewById(R.id.npAddressDistrict);
        // type 1 shows only provinces, 2 adds cities, and 3 adds districts.
        npCity.setVisibility(type > 1 ? View.VISIBLE : View.GONE);
        npDistrict.setVisibility(type > 2 ? View.VISIBLE : View.GONE);

        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).name;
        }
        setValues(npProvince, names, province);
        // The initial city is matched by the passed name, while districts start at their first
        // entry because updateDistrict passes null.
        updateCity(city);
        npProvince.setOnValueChangedListener((picker, oldVal, newVal) -> updateCity(null));
        npCity.setOnValueChangedListener((picker, oldVal, newVal) -> updateDistrict());

        view.findViewById(R.id.tvAddressCancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.tvAddressConfirm).setOnClickListener(v -> {
            Province p = provinces.get(npProvince.getValue());
            // The city is read even when its picker is hidden, so every province needs at least
            // one city.
            City c = p.city.get(npCity.getValue());
            // For example, type 2 reports the province, the city and an empty district.
            selectAdd.setAreaString(p.name, type > 1 ? c.name : "", type > 2 ? c.area.get(npDistrict.getValue()) : "");
            dialog.dismiss();
        });
    }

    private void updateCity(String selected) {
        List<City> cities = provinces.get(npProvince.getValue()).city;
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).name;
        }
        setValues(npCity, names, selected);
        updateDistrict();
    }

    private void updateDistrict() {
        List<String> areas = provinces.get(npProvince.getValue()).city.get(npCity.getValue()).area;
        setValues(npDistrict, areas.toArray(new String[0]), null);
    }

    private static void setValues(NumberPicker picker, String[] values, String selected) {
        // Clearing the displayed values before changing the range keeps the old array from
        // conflicting with the new bounds.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        int index = 0;
        // The last matching entry wins, and no match or a null selection keeps index 0.
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(selected)) {
                index = i;
            }
        }
        picker.setValue(index);
    }

    public void showDialog() {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        dialog.show();
        // setLayout runs after show so that the match-parent width applies to the window that is
        // actually shown.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

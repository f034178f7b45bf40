/*
 * SAX handler that turns a province, city and district XML tree into ProvinceModel objects.
 * startElement creates a fresh model for each opening tag, and endElement attaches the finished
 * model to its parent. Because of this, districts must sit inside cities and cities inside
 * provinces. Call getProvinces after parsing ends to receive the completed list.
 */
package com.valvitec.consumer.consignee.addressmgr;

import com.valvitec.consumer.consignee.addressmgr.model.CityModel;
import com.valvitec.consumer.consignee.addressmgr.model.DistrictModel;
import com.valvitec.consumer.consignee.addressmgr.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class AddressXmlHandler extends DefaultHandler
{
    private List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();
    
    /**
     * These initial instances give endElement a target even before the first matching start tag.
     */
    ProvinceModel currentProvince = new ProvinceModel();
    
    CityModel currentCity = new CityModel();
    
    DistrictModel currentDistrict = new DistrictModel();
    
    /**
     * 获取省份列表
     * @return List<ProvinceModel>
     */
    public List<ProvinceModel> getProvinces()
    {
        return provinces;
    }
    
    @Override
    public void characters(char[] ch, int start, int length)
    {
    }
    
    @Override
    public void endElement(String uri, String localName, String qName)
    {
        
        // Matching uses qName, so tags must be exactly district, city and province, with no
        // namespace prefix.
        if (qName.equals("district"))
        {
            currentCity.getDistrictList().add(currentDistrict);
        }
        else if (qName.equals("city"))
        {
            currentProvince.getCityList().add(currentCity);
        }
        else if (qName.equals("province"))
        {
            provinces.add(currentProvince);
        }
        
    }
    
    @Override
    public void startDocument()
    {
        
    }
    
    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes)
    {
        if (qName.equals("province"))
        {
            currentProvince = new ProvinceModel();
            // Names are taken by position from the first attribute, so attribute order in the XML
            // matters.
            currentProvince.setName(attributes.getValue(0));
            currentProvince.setCityList(new ArrayList<CityModel>());
            
        }
        else if (qName.equals("city"))
        {
            currentCity = new CityModel();
            currentCity.setName(attributes.getValue(0));
            currentCity.setDistrictList(new ArrayList<DistrictModel>());
        }
        else if (qName.equals("district"))
        {
            currentDistrict = new DistrictModel();
            currentDistrict.setName(attributes.getValue(0));
            // A district also needs a second attribute holding its zipcode.
            currentDistrict.setZipcode(attributes.getValue(1));
        }
        
    }
}

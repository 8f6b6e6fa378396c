<!DOCTYPE suite SYSTEM "https://testng.org/testng-1.0.dtd">
<suite name="Suite">
  <test name="Test">
    <classes>
      <class name="${package}LeanFtTest"/>
    </classes>
  </test>
</suite>

<?xml version="1.0" encoding="UTF-8"?>
<ApplicationModel name="${className}">
</ApplicationModel>
